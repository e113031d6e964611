package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;

import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** When eat's capture can't be saved, the progress dialog goes and the eating screen comes back. */
@RunWith(RobolectricTestRunner.class)
public class CaptureFailureTest {

	@Test
	public void aFailedCaptureGivesTheScreenBack() throws Exception {
		GameDriver game = new GameDriver();
		game.waitSeconds(2.5);
		// A file where the pictures' folder should be: no capture can be saved.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Fruit Cake Pop").createNewFile());
		game.showWithChoices(new EatingScene());
		game.tap(388, 478); // eat
		game.waitSeconds(0.5);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(game.find("eat_button.png").isVisible() && game.find("cake_pop_3.png").isVisible());
	}
}
