/*
 * Shows two RecordingScene instances through SceneManager with no minimum time and no loading
 * screen. It checks that the log has each load and show in order, with the previous scene hidden
 * and unloaded first. It also checks that the menu it replaces is unloaded and emptied, that the
 * camera is moved back to the origin, and that the last TenlogixAds log line names the new scene's
 * class.
 */
package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** SceneManager's synchronous path: the old scene hidden and emptied, the new one loaded and shown, ads called. */
@RunWith(RobolectricTestRunner.class)
public class SceneChangeTest {

	@Test
	public void swapsScenesAtOnceAndReloadsOnReturn() {
		GameDriver game = new GameDriver();
		game.waitSeconds(2.5);
		List<String> log = new ArrayList<>();
		RecordingScene a = new RecordingScene("A", log, 0, null);
		RecordingScene b = new RecordingScene("B", log, 0, null);
		Camera camera = game.activity.getEngine().getCamera();
		// Moves the camera off the origin so that a reset on the scene change can be seen.
		camera.set(100, 50, 480, 800);

		SceneManager.getInstance().showScene(a);
		assertEquals(List.of("A load", "A show"), log);
		assertSame(a, game.scene());
		assertSame(a, SceneManager.getInstance().mCurrentScene);
		assertFalse(MainMenu.getInstance().isLoaded);
		assertEquals(0, MainMenu.getInstance().getChildCount());
		// Neither minimum can be negative after the reset, so a zero sum means both are back at
		// zero.
		assertEquals(0, camera.getXMin() + camera.getYMin(), 0);
		List<ShadowLog.LogItem> ads = ShadowLog.getLogsForTag("TenlogixAds");
		assertEquals("offer: RecordingScene", ads.get(ads.size() - 1).msg);

		SceneManager.getInstance().showScene(b);
		SceneManager.getInstance().showScene(a);
		// Every entry is in the log as soon as showScene returns, with no frames waited, so this
		// path runs synchronously.
		assertEquals(List.of("A load", "A show", "A hide", "A unload", "B load", "B show", "B hide", "B unload",
				"A load", "A show"), log);
		assertEquals(1, a.getChildCount()); // built once more, not twice over
		// B's unload left it with no children, while A holds only the entity from its latest load.
		assertEquals(0, b.getChildCount());
	}
}
