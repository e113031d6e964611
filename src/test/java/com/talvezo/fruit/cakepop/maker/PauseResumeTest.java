package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Leaving the app pauses the music; coming back plays what the flags say was playing. */
@RunWith(RobolectricTestRunner.class)
public class PauseResumeTest {

	@Test
	public void pausesAndResumesTheFlaggedMusic() {
		GameDriver game = new GameDriver();
		game.waitSeconds(2.5);
		ResourceManager rm = ResourceManager.getInstance();
		game.controller.pause();
		assertFalse(rm.mainMenuBgMusic.isPlaying());
		game.controller.resume();
		assertTrue(rm.mainMenuBgMusic.isPlaying());

		game.tap(116, 524); // play
		rm.flavour = 3;
		rm.stick = 1;
		SceneManager.getInstance().showScene(new FridgeScene());
		game.waitSeconds(2); // the freeze runs: the timer sound plays
		assertTrue(rm.timer.isPlaying() && rm.gamePlayMusic.isPlaying());
		game.controller.pause();
		assertFalse(rm.timer.isPlaying() || rm.gamePlayMusic.isPlaying());
		game.controller.resume();
		assertTrue(rm.timer.isPlaying() && rm.gamePlayMusic.isPlaying());
		assertFalse(rm.mainMenuBgMusic.isPlaying() || rm.blending.isPlaying() || rm.steam.isPlaying());

		game.waitSeconds(7); // the freeze ends: the timer flag is off
		game.controller.pause();
		game.controller.resume();
		assertFalse(rm.timer.isPlaying());
		assertTrue(rm.gamePlayMusic.isPlaying());
	}
}
