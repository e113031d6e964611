/*
 * Checks the game's start in two stages. Right after launch, the camera matches the display's
 * size, and ResourceManager holds the engine, the activity, the camera size, the billing helper,
 * rm.v and every sound. Then the splash is current, its loader changes tile within 0.1 s, and the
 * menu with looping music replaces it between 1.85 s and 2.15 s.
 */
package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;

import android.util.DisplayMetrics;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start sets up the game; the splash animates its loader and gives way to the menu after 2 s. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void startShowsTheAnimatedSplashThenTheMenuWithLoopingMusic() {
		GameDriver game = new GameDriver();
		// The display size is read from the window manager so the camera and ResourceManager sizes
		// can be compared with it.
		DisplayMetrics display = new DisplayMetrics();
		game.activity.getWindowManager().getDefaultDisplay().getMetrics(display);
		Camera camera = game.activity.getEngine().getCamera();
		assertEquals(display.widthPixels, camera.getWidth(), 0);
		assertEquals(display.heightPixels, camera.getHeight(), 0);
		ResourceManager rm = ResourceManager.getInstance();
		assertSame(game.activity.getEngine(), rm.engine);
		assertSame(game.activity, rm.activity);
		assertEquals(display.widthPixels, rm.cameraWidth, 0);
		assertEquals(display.heightPixels, rm.cameraHeight, 0);
		assertNotNull(rm.mHelper);
		assertNotNull(rm.v);
		for (Object sound : new Object[] { rm.mainMenuBgMusic, rm.gamePlayMusic, rm.blending, rm.timer, rm.steam,
				rm.buttonSound, rm.openDoor, rm.closeDoor, rm.positive, rm.negative }) {
			assertNotNull(sound);
		}

		assertTrue(game.scene() instanceof SplashScene);
		AnimatedSprite loader = (AnimatedSprite) game.find("loading_1.png");
		// Waits before sampling so the animation is already running; 0.1 s later the tile must
		// have changed.
		game.waitSeconds(0.15);
		int tile = loader.getCurrentTileIndex();
		game.waitSeconds(0.1);
		assertNotEquals(tile, loader.getCurrentTileIndex());

		game.waitSeconds(1.6); // 1.85 s in
		assertTrue(game.scene() instanceof SplashScene);
		// 0.15 + 0.1 + 1.6 + 0.3 gives 2.15 s, past the 2 s the splash lasts.
		game.waitSeconds(0.3);
		assertSame(MainMenu.getInstance(), game.scene());
		assertTrue(rm.mainMenuBgMusic.isPlaying());
		assertTrue(rm.mainMenuBgMusic.isLooping());
	}
}
