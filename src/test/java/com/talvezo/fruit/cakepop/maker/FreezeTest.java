/*
 * Times FridgeScene's freeze. First the door slides in. Over the freeze, vibration, the looping
 * timer sound, the clock and the spinning pins run while the door's frame advances every two
 * seconds. Then the door slides out by its own width and back and forward appear, forward leading
 * to ToppingScene.
 */
package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fridge door slides in, freezes frame by frame, slides out, then back and forward appear. */
@RunWith(RobolectricTestRunner.class)
public class FreezeTest {

	@Test
	public void freezesThenOffersBackAndForward() {
		GameDriver game = new GameDriver();
		game.waitSeconds(2.5);
		ResourceManager rm = ResourceManager.getInstance();
		game.showWithChoices(new FridgeScene());
		AnimatedSprite door = (AnimatedSprite) game.find("door_freeze_1.png");
		// The door's starting x, used to measure both slides.
		float closedX = door.getX();
		game.waitSeconds(0.5);
		assertTrue("door slides in", door.getX() > closedX);
		// A tap where forward will later be does nothing yet; the scene is still FridgeScene at
		// the end.
		game.tap(423, 38); // no forward yet

		// At 1.5 seconds the freeze is on: frame 0, vibration, timer looping with its flag set,
		// one door-closing sound and the clock shown.
		game.waitSeconds(1);
		assertEquals(0, door.getCurrentTileIndex());
		assertTrue("vibrates", shadowOf(rm.v).isVibrating());
		assertTrue(rm.timer.isPlaying() && rm.timer.isLooping() && rm.timerMusic);
		assertEquals(1, rm.closeDoor.getPlayCount());
		assertTrue(game.find("clock.png").isVisible());
		float pin = game.find("red_pin.png").getRotation();
		// The frame goes to 1 two seconds later and to 2 two seconds after that.
		game.waitSeconds(2);
		assertEquals(1, door.getCurrentTileIndex());
		assertTrue("pins spin", game.find("red_pin.png").getRotation() != pin);
		game.waitSeconds(2);
		assertEquals(2, door.getCurrentTileIndex());
		assertNull("no forward during the freeze", game.find("forward_button.png"));

		// Three more seconds end the freeze: vibration and timer stop and the flag clears, the
		// door opens once, and the door has moved one width from where it started.
		game.waitSeconds(3);
		assertFalse(shadowOf(rm.v).isVibrating());
		assertFalse(rm.timer.isPlaying() || rm.timerMusic);
		assertEquals(1, rm.openDoor.getPlayCount());
		assertFalse(game.find("clock.png").isVisible());
		assertEquals(closedX + door.getWidth(), door.getX(), 1);
		assertNotNull(game.find("back_button.png"));
		assertTrue(game.scene() instanceof FridgeScene);
		game.tap(423, 38);
		assertTrue(game.scene() instanceof ToppingScene);
	}
}
