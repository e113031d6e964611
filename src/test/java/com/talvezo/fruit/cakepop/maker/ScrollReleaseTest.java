package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * A drag that starts on an item of the store, the flavour list or the stick list is a scroll: its release buys or
 * picks nothing, and the next tap works again.
 */
@RunWith(RobolectricTestRunner.class)
public class ScrollReleaseTest {

	@Test
	public void releasingADragBuysOrPicksNothing() {
		GameDriver game = new GameDriver();
		game.waitSeconds(2.5);
		ResourceManager rm = ResourceManager.getInstance();

		game.tap(244, 740); // store
		StoreScene store = (StoreScene) game.scene().getChildScene();
		game.drag(231, 641, 231, 441, 10); // from the characters button up
		assertTrue(store.scrollBox.getY() < 0);
		assertSame(store, game.scene().getChildScene());
		assertTrue(ShadowLog.getLogsForTag("IabHelper").isEmpty());
		Sprite characters = game.find("buy_characters_button.png");
		float[] centre = characters.convertLocalToSceneCoordinates(characters.getWidth() / 2, characters.getHeight() / 2);
		game.tap(centre[0], centre[1]);
		assertEquals(1, ShadowLog.getLogsForTag("IabHelper").size());
		assertFalse(game.scene().hasChildScene());

		game.tap(116, 524); // play
		game.drag(136, 188, 136, 414, 10); // from flavour 1 down onto flavour 3
		assertTrue(game.scene() instanceof SelectFlavourScene);
		assertEquals(0, rm.flavour);
		game.tap(136, 188);
		assertEquals(1, rm.flavour);

		SceneManager.getInstance().showScene(new SelectStickScene());
		game.drag(238, 114, 238, 348, 10); // from stick 1 down onto stick 4
		assertTrue(game.scene() instanceof SelectStickScene);
		assertEquals(0, rm.stick);
		game.tap(238, 114);
		assertEquals(1, rm.stick);
	}
}
