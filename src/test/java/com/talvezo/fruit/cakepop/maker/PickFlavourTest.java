/*
 * Opens the flavour list from the menu and checks three things. There are six entries, and only
 * the last three carry one child, their lock. Close returns to the menu with the gameplay music
 * off and the menu music back on. Tapping an unlocked flavour sets rm.flavour, plays the positive
 * sound once and opens the ingredients scene.
 */
package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Six flavours with locks on 4-6; close goes to the menu; an unlocked one opens the ingredients. */
@RunWith(RobolectricTestRunner.class)
public class PickFlavourTest {

	@Test
	public void flavoursShowLocksCloseGoesHomeAndAnUnlockedOneIsPicked() {
		GameDriver game = new GameDriver();
		game.waitSeconds(2.5);
		ResourceManager rm = ResourceManager.getInstance();
		game.tap(116, 524); // play
		SelectFlavourScene flavours = SelectFlavourScene.getInstance();
		assertEquals(6, flavours.fruitList.size());
		for (int i = 0; i < 6; i++) {
			// Index i holds flavour i + 1, so indices 3 to 5 are flavours 4 to 6.
			assertEquals("flavour " + (i + 1), i >= 3 ? 1 : 0, flavours.fruitList.get(i).getChildCount());
		}

		game.tap(441, 32); // close
		assertSame(MainMenu.getInstance(), game.scene());
		assertFalse(rm.gamePlayMusic.isPlaying());
		// mainMenuMusic is the flag; the next line checks separately that the sound is actually
		// playing.
		assertTrue(rm.mainMenuMusic);
		assertTrue(rm.mainMenuBgMusic.isPlaying());

		game.tap(116, 524); // play
		int positive = rm.positive.getPlayCount();
		game.tap(344, 188); // flavour 2
		// Flavours are numbered from 1, so the second entry gives 2.
		assertEquals(2, rm.flavour);
		assertEquals(positive + 1, rm.positive.getPlayCount());
		assertTrue(game.scene() instanceof IngredientsScene);
	}
}
