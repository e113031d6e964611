/*
 * Plays from launch through play to the first flavour, then reads every log line with the
 * "TenlogixAds" tag in order. Four scene changes with three placements each must give exactly
 * twelve lines.
 */
package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Each scene change calls the interstitial, dialog and offer placements with the scene's name. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void everySceneChangeCallsTheThreePlacements() {
		GameDriver game = new GameDriver();
		// 2.5 seconds lets the splash give way to the main menu.
		game.waitSeconds(2.5);
		game.tap(116, 524); // play
		// Choosing a flavour leads to IngredientsScene, the last of the four scenes expected.
		game.tap(98, 188); // flavour 1
		List<String> ads = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TenlogixAds")) {
			ads.add(item.msg);
		}
		// The comparison is of the whole list, so a missing, extra or reordered placement fails
		// it.
		assertEquals(List.of("interstitial: SplashScene", "dialog ad: SplashScene", "offer: SplashScene",
				"interstitial: MainMenu", "dialog ad: MainMenu", "offer: MainMenu",
				"interstitial: SelectFlavourScene", "dialog ad: SelectFlavourScene", "offer: SelectFlavourScene",
				"interstitial: IngredientsScene", "dialog ad: IngredientsScene", "offer: IngredientsScene"), ads);
	}
}
