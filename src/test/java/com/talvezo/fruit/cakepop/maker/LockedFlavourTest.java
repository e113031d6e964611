/*
 * Taps a locked flavour on the flavour list and checks four things: the negative sound plays once
 * more, one purchase launch for unlock_flavors is logged under the IabHelper tag, the stored lock
 * flag stays true, and the scene, the chosen flavour and the lock sprite are unchanged.
 */
package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;

import com.talvezo.fruit.cakepop.maker.utility.SharedPrefManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** A locked flavour starts unlock_flavors and, while billing answers unpaid, stays locked and unpicked. */
@RunWith(RobolectricTestRunner.class)
public class LockedFlavourTest {

	@Test
	public void lockedFlavourStartsItsPurchaseAndStaysLockedWhenUnpaid() {
		GameDriver game = new GameDriver();
		game.waitSeconds(2.5);
		game.tap(116, 524); // play
		ResourceManager rm = ResourceManager.getInstance();
		// The play count is read before the tap so the check does not depend on sounds played
		// earlier.
		int negative = rm.negative.getPlayCount();

		game.tap(344, 414); // flavour 4

		assertEquals(negative + 1, rm.negative.getPlayCount());
		List<ShadowLog.LogItem> launched = ShadowLog.getLogsForTag("IabHelper");
		assertEquals(1, launched.size());
		// The spaces around the SKU keep a longer SKU that contains this text from matching.
		assertTrue(launched.get(0).msg, launched.get(0).msg.contains(" unlock_flavors "));
		assertTrue(SharedPrefManager.getBoolean("FLAVOUR_4_LOCKED", false));
		assertTrue(game.scene() instanceof SelectFlavourScene);
		// Zero means no flavour has been picked.
		assertEquals(0, rm.flavour);
		assertEquals(1, SelectFlavourScene.getInstance().fruitList.get(3).getChildCount()); // its lock
	}
}
