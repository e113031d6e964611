package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each hole takes one pour; after the sixth the lid closes, steams for eleven loops, opens on a cake in
 * every hole, and forward leads to the sticks. Back goes to the ingredients.
 */
@RunWith(RobolectricTestRunner.class)
public class PouringTest {

	private static final float[][] HOLES = { { 156, 594 }, { 146, 644 }, { 236, 614 }, { 256, 574 }, { 266, 654 },
			{ 346, 604 } };

	@Test
	public void sixPoursThenLidSteamAndCakesThenForward() {
		GameDriver game = new GameDriver();
		game.waitSeconds(2.5);
		ResourceManager rm = ResourceManager.getInstance();
		rm.flavour = 3;
		SceneManager.getInstance().showScene(new PouringScene());
		game.tap(48, 38); // back
		assertTrue(game.scene() instanceof IngredientsScene);
		PouringScene pouring = new PouringScene();
		SceneManager.getInstance().showScene(pouring);

		Sprite bottle = game.find("bottle.png");
		for (int i = 0; i < 6; i++) {
			game.tap(HOLES[i][0], HOLES[i][1]);
			game.tap(HOLES[i][0], HOLES[i][1]); // a second pour into the same hole counts for nothing
			Sprite hole = holeAt(game, HOLES[i]);
			assertEquals(hole.getX(), bottle.getX(), 0);
			assertEquals(1, hole.getChildCount());
			assertEquals(i + 1, pouring.pourCount);
			if (i < 5) {
				game.waitSeconds(1);
				assertEquals(1, hole.getChildByIndex(0).getAlpha(), 0);
			}
		}

		float steamStart = -1;
		float steamEnd = -1;
		for (float t = 0; t < 10 && steamEnd < 0; t += 0.05f) {
			game.waitSeconds(0.05);
			if (steamStart < 0 && rm.steam.isPlaying()) {
				steamStart = t;
				assertTrue(rm.steam.isLooping());
				assertTrue(rm.steamMusic);
			} else if (steamStart >= 0 && !rm.steam.isPlaying()) {
				steamEnd = t;
			}
		}
		assertEquals(11 * 3 * 0.15, steamEnd - steamStart, 0.2); // eleven loops of the three-frame smoke
		assertFalse(rm.steamMusic);
		assertNull(game.find("forward_button.png"));

		game.waitSeconds(1);
		for (float[] place : HOLES) {
			Sprite hole = holeAt(game, place);
			assertFalse(hole.getChildByIndex(0).isVisible());
			assertEquals("cake_3.png", ((Sprite) hole.getChildByIndex(1)).getTextureRegion().toString());
		}
		game.tap(423, 38); // forward
		assertTrue(game.scene() instanceof SelectStickScene);
	}

	private static Sprite holeAt(GameDriver game, float[] place) {
		for (Sprite hole : game.findAll("hole.png")) {
			if (hole.contains(place[0], place[1])) {
				return hole;
			}
		}
		throw new AssertionError("no hole at " + place[0] + "," + place[1]);
	}
}
