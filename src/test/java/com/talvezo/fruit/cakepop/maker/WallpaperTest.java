/*
 * Drives the game to the share scene and taps its wallpaper button. While the picture is saved,
 * all four buttons are hidden and a progress dialog shows. Within 0.1 s, c.png exists, a system
 * wallpaper bitmap is set, the buttons are visible again and the dialog has closed. Back, make
 * more and main menu are then each tapped on a fresh share scene, and main menu must leave menu
 * music playing and game music stopped.
 */
package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The share scene's wallpaper button, then back, make more and main menu. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	@Test
	public void setsTheWallpaperWithTheButtonsHidden() {
		GameDriver game = new GameDriver();
		game.waitSeconds(2.5);
		game.tap(116, 524); // play
		ResourceManager rm = ResourceManager.getInstance();
		game.showWithChoices(new ShareScene());
		File c = new File(Environment.getExternalStorageDirectory(), "Fruit Cake Pop/c.png");
		WallpaperManager wallpapers = WallpaperManager.getInstance(game.activity);
		// No wallpaper is set at the start, so the non-null bitmap checked later can only come
		// from the button.
		assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
		String[] buttons = { "gfx/ToppingScene/wallpaper.png", "back_button.png", "main_menu_button.png", "make_more_button.png" };

		// The tap's effect is checked before the saving frame runs, so the buttons must already be
		// hidden and c.png not yet written.
		game.tapBeforeFrame(222, 74);
		for (String button : buttons) {
			assertFalse(button, game.find(button).isVisible());
		}
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertFalse(c.exists());
		game.waitSeconds(0.1);
		assertTrue(c.isFile());
		assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
		for (String button : buttons) {
			assertTrue(button, game.find(button).isVisible());
		}
		assertFalse(progress.isShowing());

		game.tap(48, 428); // back
		assertTrue(game.scene() instanceof EatingScene);
		// Each button leaves the share scene, so it is shown again before the next button is
		// tapped.
		SceneManager.getInstance().showScene(new ShareScene());
		game.tap(384, 54); // make more
		// Unlike back, this change is only checked after 0.05 s of frames.
		game.waitSeconds(0.05);
		assertTrue(game.scene() instanceof SelectFlavourScene);
		SceneManager.getInstance().showScene(new ShareScene());
		game.tap(72, 44); // main menu
		game.waitSeconds(0.05);
		assertTrue(game.scene() instanceof MainMenu);
		assertTrue(rm.mainMenuBgMusic.isPlaying() && !rm.gamePlayMusic.isPlaying());
	}
}
