package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The flavour and stick lists, when longer than the screen, rise till their last row shows, and no further. */
@RunWith(RobolectricTestRunner.class)
public class ScrollBoundsTest {

	@Test
	public void aListLongerThanTheScreenRisesTillItsLastRowShows() {
		GameDriver game = new GameDriver();
		game.waitSeconds(2.5);
		game.tap(116, 524); // play
		SelectFlavourScene flavours = SelectFlavourScene.getInstance();
		flavours.fruitList.get(5).setY(600); // flavour 6 now ends 816 below the box's top
		game.drag(136, 414, 136, 114, 10);
		assertEquals(800 - 816, flavours.scrollBox.getY(), 0.5);
		game.drag(136, 114, 136, 514, 10);
		assertEquals(80, flavours.scrollBox.getY(), 0.5); // back under the header

		SceneManager.getInstance().showScene(new SelectStickScene());
		SelectStickScene sticks = (SelectStickScene) game.scene();
		sticks.stickList.get(8).setY(800); // stick 9 now ends 848 below the box's top
		game.drag(238, 348, 238, 48, 10);
		assertEquals(800 - 848, sticks.scrollBox.getY(), 0.5);
	}
}
