/*
 * Fills in flavour, stick, face and one topping, then uses the eating screen's three buttons. Back
 * must reset the decoration. Make more and main menu must each log one "Apptentive" line, and only
 * main menu switches to the menu music.
 */
package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The eating screen's back, make more and main menu buttons. */
@RunWith(RobolectricTestRunner.class)
public class EatingButtonsTest {

	@Test
	public void backMakeMoreAndMainMenu() {
		GameDriver game = new GameDriver();
		game.waitSeconds(2.5);
		game.tap(116, 524); // play
		ResourceManager rm = ResourceManager.getInstance();
		rm.flavour = 3;
		rm.stick = 1;
		rm.largeFaces = 2;
		// One topping of type 1 at (100, 200), with toppingIndex counting it.
		rm.largeToppings.add(1);
		rm.toppingsXPosition.add(100f);
		rm.toppingsYPosition.add(200f);
		rm.toppingIndex = 1;
		SceneManager.getInstance().showScene(new EatingScene());
		// EatingScene places the topping at its stored x.
		assertEquals(100, game.find("large_topping_1.png").getX(), 0.5);
		// Back returns to ToppingScene and clears the face, the toppings, their positions and the
		// index.
		game.tap(48, 428); // back
		assertTrue(game.scene() instanceof ToppingScene);
		assertEquals(0, (int) rm.largeFaces);
		assertTrue(rm.largeToppings.isEmpty() && rm.toppingsXPosition.isEmpty());
		assertEquals(0, rm.toppingIndex);

		SceneManager.getInstance().showScene(new EatingScene());
		game.tap(384, 54); // make more
		game.waitSeconds(0.05);
		assertTrue(game.scene() instanceof SelectFlavourScene);
		// Make more logs once and keeps the gameplay music playing.
		assertEquals(1, ShadowLog.getLogsForTag("Apptentive").size());
		assertTrue(rm.gamePlayMusic.isPlaying());

		SceneManager.getInstance().showScene(new EatingScene());
		game.tap(72, 44); // main menu
		game.waitSeconds(0.05);
		// Main menu adds the second log line and switches from the gameplay track to the menu
		// track.
		assertTrue(game.scene() instanceof MainMenu);
		assertEquals(2, ShadowLog.getLogsForTag("Apptentive").size());
		assertTrue(rm.mainMenuMusic && rm.mainMenuBgMusic.isPlaying());
		assertFalse(rm.gamePlayMusic.isPlaying());
	}
}
