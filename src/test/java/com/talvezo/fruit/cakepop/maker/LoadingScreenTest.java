/*
 * Checks the order of callbacks when SceneManager shows a scene that has a loading screen. One log
 * list is shared by RecordingScene instances and an update handler. The handler writes "loading
 * frame" while the engine's scene has a child scene and "frame" otherwise, so frames land between
 * the scene callbacks. Two runs follow: a near-zero minimum time shows only the frames the manager
 * holds on its own, and a 0.3 s minimum shows frames counted against that time.
 */
package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SceneManager's loading-screen path: the loading screen stays a frame past the load and the minimum time. */
@RunWith(RobolectricTestRunner.class)
public class LoadingScreenTest {

	@Test
	public void keepsTheLoadingScreenAFrameAfterTheLoadAndTheMinimumTime() {
		GameDriver game = new GameDriver();
		game.waitSeconds(2.5);
		Engine engine = game.activity.getEngine();
		List<String> log = new ArrayList<>();
		// Scene A has no loading screen and becomes current first, so the later shows have a scene
		// to hide and unload.
		SceneManager.getInstance().showScene(new RecordingScene("A", log, 0, null));
		engine.registerUpdateHandler(new IUpdateHandler() { // runs before SceneManager's handler
			@Override
			public void onUpdate(float pSecondsElapsed) {
				log.add(engine.getScene().hasChildScene() ? "loading frame" : "frame");
			}

			@Override
			public void reset() {
			}
		});
		// Drops A's load and show entries so the asserted lists start at the next showScene.
		log.clear();

		Scene screen = new Scene();
		// A minimum of 0.001 s is shorter than one frame, so every loading frame logged comes from
		// the manager's own sequencing rather than the minimum.
		RecordingScene quick = new RecordingScene("Q", log, 0.001f, screen);
		SceneManager.getInstance().showScene(quick);
		assertSame(quick, game.scene());
		assertSame(screen, quick.getChildScene());
		game.waitSeconds(0.1);
		// The loading screen is shown first, then come two frames before the old scene is hidden
		// and unloaded, and one frame after the load. Only then is the loading screen hidden and
		// the new scene shown, and the tenth entry is the first frame with no child scene.
		assertEquals(List.of("Q loading shown", "loading frame", "loading frame", "A hide", "A unload", "Q load",
				"loading frame", "Q loading hidden", "Q show", "frame"), log.subList(0, 10));
		assertFalse(quick.hasChildScene());
		assertSame(quick, SceneManager.getInstance().mCurrentScene);

		log.clear(); // again from zero, now for 0.3 s
		RecordingScene slow = new RecordingScene("S", log, 0.3f, new Scene());
		SceneManager.getInstance().showScene(slow);
		game.waitSeconds(0.25);
		// At 0.25 s the 0.3 s minimum has not passed, so the loading screen must still be
		// attached.
		assertTrue(slow.hasChildScene());
		assertEquals(List.of("S loading shown", "loading frame", "loading frame", "Q hide", "Q unload", "S load",
				"loading frame"), log.subList(0, 7));
		game.waitSeconds(0.1);
		assertSame(slow, SceneManager.getInstance().mCurrentScene);
		int hidden = log.indexOf("S loading hidden");
		// Hiding the loading screen and showing the scene must be adjacent, with no frame between
		// them.
		assertEquals("S show", log.get(hidden + 1));
		int frames = Collections.frequency(log, "loading frame");
		// Example: 0.3 s at 60 frames a second is 18 frames; the range allows two more for the
		// frames held around the load.
		assertTrue(frames + " frames", frames >= 18 && frames <= 20); // 0.3 s at 60 a second
	}
}
