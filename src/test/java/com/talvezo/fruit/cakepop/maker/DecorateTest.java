/*
 * Drives ToppingScene's pickers: face, coating, background and toppings. Back must clear the
 * choices and return to the fridge. Forward must carry the dragged topping's position into
 * EatingScene and free the cartoon atlas.
 */
package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pickers change the face, coating and background, add and drag toppings; back resets, forward keeps. */
@RunWith(RobolectricTestRunner.class)
public class DecorateTest {

	@Test
	public void decoratesResetsAndKeepsToppingPositions() {
		GameDriver game = new GameDriver();
		game.waitSeconds(2.5);
		ResourceManager rm = ResourceManager.getInstance();
		// showWithChoices sets flavour 3 and stick 1 before the scene loads.
		game.showWithChoices(new ToppingScene());
		game.tap(360, 524); // faces
		// The faces button opens its picker as a DialogScene child; choosing a face stores it and
		// closes the picker.
		assertTrue(game.scene().getChildScene() instanceof DialogScene);
		game.tap(98, 190); // face 1
		assertEquals(1, (int) rm.largeFaces);
		assertFalse(game.scene().hasChildScene());
		assertNotNull(game.find("gfx/ToppingScene/largeFaces/1.png"));
		game.tap(225, 74); // toppings
		game.tap(98, 190); // topping 1
		assertEquals(1, rm.largeToppingsSprite.size());
		// Back returns to FridgeScene and resets the face to 0, empties both topping lists and
		// sets toppingIndex to 0.
		game.tap(48, 428); // back
		assertTrue(game.scene() instanceof FridgeScene);
		assertEquals(0, (int) rm.largeFaces);
		assertTrue(rm.largeToppings.isEmpty() && rm.largeToppingsSprite.isEmpty());
		assertEquals(0, rm.toppingIndex);

		SceneManager.getInstance().showScene(new ToppingScene());
		// After the reset the scene shows face 0, the default.
		assertNotNull(game.find("gfx/ToppingScene/largeFaces/0.png"));
		game.tap(75, 44); // coating
		game.tap(223, 190); // coating 2
		assertEquals(2, rm.largeCoatings);
		assertNotNull(game.find("gfx/ToppingScene/largeCoatings/2.png"));
		game.tap(384, 44); // backgrounds
		game.tap(348, 190); // background 3
		assertEquals(3, rm.bgs);
		assertNotNull(game.find("gfx/ToppingScene/bg/3.png"));
		game.tap(225, 74); // toppings
		game.tap(98, 190); // topping 1
		Sprite topping = game.find("large_topping_1.png");
		// A new topping appears at x 50.
		assertEquals(50, topping.getX(), 1);
		// The drag moves the finger by +142 and -136 over 10 steps, so the topping goes from (50,
		// 300) to (192, 164).
		game.drag(98, 336, 240, 200, 10);
		assertEquals(192, topping.getX(), 1);
		assertEquals(164, topping.getY(), 1);
		// Reopening and closing the toppings picker must not add a second topping.
		game.tap(225, 74); // toppings again, then close
		game.tap(441, 32);
		game.waitSeconds(0.05);
		assertFalse(game.scene().hasChildScene());
		assertEquals(1, rm.largeToppingsSprite.size());

		// The atlas is kept here because forward unloads it.
		BitmapTextureAtlas cartoon = rm.cartoonTextureAtlas;
		game.tap(418, 428); // forward
		assertTrue(game.scene() instanceof EatingScene);
		assertFalse(cartoon.isLoadedToHardware());
		// Forward stores the dragged x, and EatingScene rebuilds the topping at the same y.
		assertEquals(192, rm.toppingsXPosition.get(0), 1);
		assertEquals(164, game.find("large_topping_1.png").getY(), 1);
	}
}
