/*
 * Drives the running game through GameDriver and checks SceneManager's layer handling in two
 * rounds: first with no HUD on the camera, then with a HUD the test sets itself. Each round shows
 * the same ManagedLayer, inspects the camera, the manager's fields and the menu, then hides the
 * layer and checks what is left behind. The anonymous subclass counts its onShowManagedLayer calls
 * in shows, so the first show can be checked as exactly one call.
 */
package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SceneManager.showLayer/hideLayer: the layer goes on the camera's HUD, a placeholder HUD goes
 * again on hide, a suspend-touch layer keeps touches from the scene, and other child scenes stay.
 */
@RunWith(RobolectricTestRunner.class)
public class LayerTest {

	/**
	 * An instance field rather than a local because the anonymous layer class increments it.
	 */
	private int shows;

	@Test
	public void showsAndHidesLayersOnTheHud() {
		GameDriver game = new GameDriver();
		// Waits out the splash so the main menu is the current scene before anything is tapped.
		game.waitSeconds(2.5);
		SceneManager manager = SceneManager.getInstance();
		Camera camera = game.activity.getEngine().getCamera();
		ManagedLayer layer = new ManagedLayer() {
			@Override
			public void onShowManagedLayer() {
				shows++;
			}
		};
		assertFalse(camera.hasHUD());

		// This call differs from the second show only in its last flag, and only in this round is
		// a tap on the menu expected to be ignored.
		manager.showLayer(layer, false, false, true);
		assertSame(layer, camera.getHUD().getChildScene());
		assertSame(camera, layer.getCamera());
		assertEquals(1, shows);
		assertTrue(manager.isLayerShown);
		assertSame(layer, manager.currentLayer);
		// Showing the layer gives the menu a child scene, which hideLayer must take away again.
		assertNotNull(MainMenu.getInstance().getChildScene());
		game.tap(116, 524); // play: kept from the menu
		assertTrue(game.scene() instanceof MainMenu);
		// Gameplay music staying off shows that the play button's handler never ran.
		assertFalse(ResourceManager.getInstance().gamePlayMusic.isPlaying());
		manager.hideLayer();
		// No HUD existed before the show, so hiding must take the camera's HUD off rather than
		// leave an empty one behind.
		assertFalse(camera.hasHUD());
		assertFalse(MainMenu.getInstance().hasChildScene());
		assertFalse(manager.isLayerShown);
		assertNull(manager.currentLayer);

		game.tap(244, 740); // store
		assertTrue(MainMenu.getInstance().getChildScene() instanceof StoreScene);
		// A HUD set by the caller must survive hideLayer; only the layer is detached from it.
		HUD hud = new HUD();
		camera.setHUD(hud);
		manager.showLayer(layer, false, false, false);
		assertSame(layer, hud.getChildScene());
		manager.hideLayer();
		assertSame(hud, camera.getHUD());
		assertFalse(hud.hasChildScene());
		// The store child scene opened before this show must still be attached after hideLayer.
		assertTrue(MainMenu.getInstance().getChildScene() instanceof StoreScene);
	}
}
