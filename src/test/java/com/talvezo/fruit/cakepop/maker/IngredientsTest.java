package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.andengine.audio.music.Music;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The shelves go to the bowl only in order, each bowl fading in; then the mixer blends the ingredients into
 * the mixture while it stays in the bowl; once mixed, forward leads to pouring. Back goes to the flavours.
 */
@RunWith(RobolectricTestRunner.class)
public class IngredientsTest {

	@Test
	public void ingredientsGoInInOrderThenTheMixerBlendsThem() {
		GameDriver game = new GameDriver();
		game.waitSeconds(2.5);
		ResourceManager rm = ResourceManager.getInstance();
		game.tap(116, 524); // play
		game.tap(136, 414); // flavour 3
		game.tap(48, 378); // back
		assertTrue(game.scene() instanceof SelectFlavourScene);
		game.tap(136, 414); // flavour 3
		assertTrue(game.scene() instanceof IngredientsScene);

		String[] names = { "milk", "flour", "egg", "oil", "honey", "butter", "salt", "sugar" };
		float[][] shelves = { { 56, 108 }, { 148, 78 }, { 240, 128 }, { 332, 98 }, { 76, 248 }, { 173, 278 },
				{ 265, 268 }, { 357, 278 } };
		for (int i = 0; i < names.length; i++) {
			assertNull(names[i], game.find("mixer.png"));
			if (i + 1 < names.length) { // the next shelf, tried too early, stays put
				game.drag(shelves[i + 1][0], shelves[i + 1][1], shelves[i + 1][0] + 10, shelves[i + 1][1] + 10, 3);
			}
			game.drag(shelves[i][0], shelves[i][1], shelves[i][0] + 10, shelves[i][1] + 10, 3);
			game.waitSeconds(1.5);
			assertEquals(names[i], 1, game.find(names[i] + "_bowl.png").getAlpha(), 0);
			assertEquals(names[i], 0, game.find(names[i] + "_shelf.png").getAlpha(), 0);
			if (i + 1 < names.length) {
				assertEquals(names[i + 1], 0, game.find(names[i + 1] + "_bowl.png").getAlpha(), 0);
				assertEquals(names[i + 1], 1, game.find(names[i + 1] + "_shelf.png").getAlpha(), 0);
			}
		}
		Sprite mixer = game.find("mixer.png");
		assertNotNull(mixer);
		Sprite mixture = game.find("mixture_3.png");
		assertEquals(0, mixture.getAlpha(), 0);

		Music blending = rm.blending;
		game.press(148, 530);
		for (int i = 0; i < 250; i++) {
			game.moveTo(148 + i % 2 * 40, 530);
		}
		assertTrue(blending.isPlaying());
		assertTrue(blending.isLooping());
		assertTrue(shadowOf(rm.v).isVibrating());
		assertEquals(0.5, mixture.getAlpha(), 0.01); // half mixed: the ingredients half faded out
		assertEquals("the milk fades out as the mixture fades in", 1 - mixture.getAlpha(),
				game.find("milk_bowl.png").getAlpha(), 0.01);
		game.moveTo(148, 300); // out of the bowl
		assertFalse(blending.isPlaying());
		assertFalse(rm.blendingMusic);
		assertFalse(shadowOf(rm.v).isVibrating());
		game.release(148, 300);
		assertNull(game.find("forward_button.png"));

		game.press(148, 300);
		for (int i = 0; i < 100; i++) {
			game.moveTo(148 + i % 2 * 40, 530);
		}
		game.release(188, 530); // lifted in the bowl
		game.press(188, 530);
		for (int i = 0; i < 151; i++) { // the 501st step in the bowl mixes it all
			game.moveTo(148 + i % 2 * 40, 530);
		}
		game.release(148, 530);
		assertEquals(1, mixture.getAlpha(), 0);
		game.press(148, 530); // where the hidden mixer is: it mixes no more
		game.moveTo(188, 530);
		assertFalse(blending.isPlaying() || shadowOf(rm.v).isVibrating());
		game.release(188, 530);
		for (String name : new String[] { "flavour_in_bowl_3", "milk_bowl", "sugar_bowl" }) {
			assertEquals(name, 0, game.find(name + ".png").getAlpha(), 0);
		}
		assertFalse(blending.isPlaying());
		assertFalse(mixer.isVisible());

		game.tap(418, 378); // forward
		assertTrue(game.scene() instanceof PouringScene);
	}
}
