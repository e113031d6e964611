package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Play swaps the menu music for the looping gameplay music and shows the flavours. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	@Test
	public void playSwitchesMusicAndShowsFlavours() {
		GameDriver game = new GameDriver();
		game.waitSeconds(2.5);
		ResourceManager rm = ResourceManager.getInstance();

		game.tap(116, 524);

		assertSame(SelectFlavourScene.getInstance(), game.scene());
		assertFalse(rm.mainMenuBgMusic.isPlaying());
		assertFalse(rm.mainMenuMusic);
		assertTrue(rm.gamePlayMusic.isPlaying());
		assertTrue(rm.gamePlayMusic.isLooping());
	}
}
