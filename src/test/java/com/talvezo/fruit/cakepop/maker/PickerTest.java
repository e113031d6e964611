package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;

import com.talvezo.fruit.cakepop.maker.utility.SharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The picker (DialogScene): a drag picks nothing, a locked item starts its purchase and stays locked while unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

	@Test
	public void dragPicksNothingAndLockedItemStaysLocked() {
		GameDriver game = new GameDriver();
		game.waitSeconds(2.5);
		ResourceManager rm = ResourceManager.getInstance();
		game.showWithChoices(new ToppingScene());
		game.tap(360, 524); // faces
		DialogScene picker = (DialogScene) game.scene().getChildScene();
		game.drag(98, 190, 98, 400, 10); // from face 1
		assertEquals(0, (int) rm.largeFaces);
		assertEquals(0, rm.positive.getPlayCount());
		assertSame(picker, game.scene().getChildScene());

		game.tap(98, 340); // face 4, locked
		assertEquals(1, rm.negative.getPlayCount());
		assertTrue(ShadowLog.getLogsForTag("IabHelper").get(0).msg.contains("unlock_faces"));
		assertTrue(SharedPrefManager.getBoolean("FACES_4_LOCKED", false));
		assertEquals(0, (int) rm.largeFaces);
		assertSame(picker, game.scene().getChildScene());
		assertEquals(1, picker.itemsList.get(3).getChildCount()); // its lock

		game.tap(98, 190); // face 1: picking works again after the drag
		assertEquals(1, (int) rm.largeFaces);
	}
}
