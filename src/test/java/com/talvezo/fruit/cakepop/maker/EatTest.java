/*
 * Sets flavour, stick and coating, then plays the eat button's capture. While saving, a progress
 * dialog shows and only the cake pop is visible. Then a.png and b.png exist and the EatingDialog
 * replaces the progress dialog. In the dialog a tap bites the image and plays the eat sound; make
 * more and menu close it and switch scenes and music.
 */
package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Environment;
import android.view.ViewGroup;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Eat saves a.png and b.png, then each tap on the eating dialog bites; make more and menu leave it. */
@RunWith(RobolectricTestRunner.class)
public class EatTest {

	@Test
	public void savesCapturesBitesAndLeaves() {
		GameDriver game = new GameDriver();
		game.waitSeconds(2.5);
		ResourceManager rm = ResourceManager.getInstance();
		rm.flavour = 3;
		rm.stick = 1;
		rm.largeCoatings = 2;
		// Play starts the gameplay music, so that the later switch back to the menu track can be
		// checked.
		game.tap(116, 524); // play: the gameplay music
		SceneManager.getInstance().showScene(new EatingScene());
		File dir = new File(Environment.getExternalStorageDirectory(), "Fruit Cake Pop");
		// With no frame after the up, the state just after the tap is checked before the capture
		// runs.
		game.tapBeforeFrame(388, 478); // eat
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		assertFalse(new File(dir, "a.png").exists() || game.find("eat_button.png").isVisible());
		assertTrue(game.find("cake_pop_3.png").isVisible());
		// Half a second is enough for both captures to be saved and the eating dialog to open.
		game.waitSeconds(0.5);
		assertTrue(new File(dir, "a.png").isFile() && new File(dir, "b.png").isFile());
		assertFalse(progress.isShowing() || game.find("cake_pop_3.png").isVisible());
		Dialog eating = ShadowDialog.getLatestDialog();
		assertTrue(eating instanceof EatingDialog && eating.isShowing());

		Panel panel = panelOf(eating);
		// The tapped pixel is opaque before the bite and transparent after it. Points 45 pixels
		// below and to the left stay opaque, so the bite does not clear the whole image.
		assertEquals(255, Color.alpha(panel.result.getPixel(240, 300)));
		game.tap(240, 300);
		assertEquals(0, Color.alpha(panel.result.getPixel(240, 300)));
		assertEquals(255, Color.alpha(panel.result.getPixel(240, 345)));
		assertEquals(255, Color.alpha(panel.result.getPixel(195, 300)));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(panel.EatSound).getState());

		// Make more closes the dialog, leads to SelectFlavourScene and resets the coating to 0.
		game.tap(300, 60); // make more, on the left part of its image
		assertFalse(eating.isShowing());
		game.waitSeconds(0.05);
		assertTrue(game.scene() instanceof SelectFlavourScene);
		assertEquals(0, rm.largeCoatings);

		// A new dialog is opened by hand so that the menu button can be tried as well.
		EatingDialog again = new EatingDialog(rm.activity);
		again.show();
		game.waitSeconds(0.05);
		game.tap(60, 50); // menu
		assertFalse(again.isShowing());
		game.waitSeconds(0.05);
		assertTrue(game.scene() instanceof MainMenu);
		// Leaving by menu switches the music to the menu track.
		assertTrue(rm.mainMenuMusic && rm.mainMenuBgMusic.isPlaying() && !rm.gamePlayMusic.isPlaying());
		// Make more and menu each wrote one "Apptentive" log line.
		assertEquals(2, ShadowLog.getLogsForTag("Apptentive").size());
	}

	/**
	 * The Panel is the first child of the dialog's content view.
	 */
	private static Panel panelOf(Dialog dialog) {
		return (Panel) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
	}
}
