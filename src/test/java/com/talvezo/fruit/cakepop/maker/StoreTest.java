package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;

import java.util.List;
import java.util.stream.Collectors;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The store opens modally over the menu with the ad call; a buy button starts its purchase and closes it. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	@Test
	public void storeOpensModallyAndABuyButtonStartsItsPurchaseAndCloses() {
		GameDriver game = new GameDriver();
		game.waitSeconds(2.5);

		game.tap(244, 740);

		assertTrue(game.scene().getChildScene() instanceof StoreScene);
		assertEquals(1, ShadowLog.getLogsForTag("Exchanger").size());
		Sprite play = game.find("play_button.png"); // pulses while the menu runs
		float scale = play.getScaleX();
		game.waitSeconds(0.3);
		assertEquals(scale, play.getScaleX(), 0);

		game.tap(231, 477); // buy toppings

		List<String> launched = ShadowLog.getLogsForTag("IabHelper").stream().map(l -> l.msg)
				.collect(Collectors.toList());
		assertEquals(1, launched.size());
		assertTrue(launched.get(0), launched.get(0).contains(" unlock_toppings "));
		assertFalse(game.scene().hasChildScene());
	}
}
