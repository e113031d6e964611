/*
 * Starting from EatingScene, opens the share picker and checks that a locked buddy logs an
 * unlock_characters purchase and leaves the picker open. It then checks that an unlocked buddy
 * opens ShareScene with rm.cartoon set and its large image shown. Finally, a drag from the cake
 * pop moves the sprite so that its centre ends at the drag's end point.
 */
package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;

import com.talvezo.fruit.cakepop.maker.utility.SharedPrefManager;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The buddy picker; a locked buddy starts unlock_characters, an unlocked one opens the share scene. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Test
	public void picksABuddyAndDragsTheCakePop() {
		GameDriver game = new GameDriver();
		game.waitSeconds(2.5);
		ResourceManager rm = ResourceManager.getInstance();
		game.showWithChoices(new EatingScene());
		game.tap(228, 74); // share
		assertTrue(game.scene().getChildScene() instanceof DialogScene);
		// The picker stays open because a locked item only starts its purchase.
		game.tap(98, 340); // buddy 4, locked
		assertTrue(ShadowLog.getLogsForTag("IabHelper").get(0).msg.contains("unlock_characters"));
		assertTrue(SharedPrefManager.getBoolean("CARTOON_4_LOCKED", false));
		assertTrue(game.scene() instanceof EatingScene);
		assertTrue(game.scene().getChildScene() instanceof DialogScene);

		game.tap(223, 190); // buddy 2
		assertTrue(game.scene() instanceof ShareScene);
		assertEquals(2, rm.cartoon);
		// Buddy 2 shows the large image whose file is 2.png.
		assertNotNull(game.find("gfx/ToppingScene/largeCartoons/2.png"));
		Sprite cakePop = game.find("cake_pop_3.png");
		game.drag(120, 200, 300, 500, 10);
		// The centre is x plus half the width; for example, a sprite 100 wide centred at 300 has x
		// 250. The one-pixel tolerance covers rounding across the drag's steps.
		assertEquals(300, cakePop.getX() + cakePop.getWidth() / 2, 1);
		assertEquals(500, cakePop.getY() + cakePop.getHeight() / 2, 1);
	}
}
