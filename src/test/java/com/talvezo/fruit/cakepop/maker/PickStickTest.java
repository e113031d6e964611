/*
 * Shows SelectStickScene directly with flavour 3 already set, checks that all nine stick images
 * are present, then that close goes to pouring. A second, fresh stick scene is used to pick stick
 * 4, checking the sound, the move to the fridge, and that the stick and selection textures are no
 * longer loaded once the scene is left.
 */
package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;

import org.andengine.opengl.texture.ITexture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Nine sticks; close goes to pouring; a stick is picked and the fridge opens. */
@RunWith(RobolectricTestRunner.class)
public class PickStickTest {

	@Test
	public void nineSticksCloseGoesToPouringAndAStickIsPicked() {
		GameDriver game = new GameDriver();
		game.waitSeconds(2.5);
		ResourceManager rm = ResourceManager.getInstance();
		// Set by hand because the stick scene is shown without going through the flavour list.
		rm.flavour = 3;
		SceneManager.getInstance().showScene(new SelectStickScene());
		for (int i = 1; i <= 9; i++) {
			assertNotNull("stick " + i, game.find("stick_" + i + ".png"));
		}

		game.tap(441, 32); // close
		assertTrue(game.scene() instanceof PouringScene);

		SceneManager.getInstance().showScene(new SelectStickScene());
		int positive = rm.positive.getPlayCount();
		// The textures are taken before the tap so they can still be inspected after the scene
		// that used them is gone.
		ITexture sticks = rm.stickTexture.getTexture(), selection = rm.selectionTexture.getTexture();
		game.tap(238, 348); // stick 4
		// Sticks are numbered from 1, so the fourth one gives 4.
		assertEquals(4, rm.stick);
		assertEquals(positive + 1, rm.positive.getPlayCount());
		assertTrue(game.scene() instanceof FridgeScene);
		assertFalse(sticks.isLoadedToHardware() || selection.isLoadedToHardware());
	}
}
