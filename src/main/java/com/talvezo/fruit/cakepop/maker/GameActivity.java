/*
 * Sets up and runs the AndEngine game on the device. onCreateEngineOptions measures the display
 * and fixes the camera size. onCreateResources then passes the engine, the activity and that size
 * to the ResourceManager singleton, loads the audio and starts the billing helper. onCreateScene
 * shows the splash through SceneManager. Pausing stops whichever of the five tracks are playing
 * and resuming plays them again from the flags the scenes keep. Billing results come back through
 * onActivityResult, and purchases reach the unlock methods of Utility through the purchase
 * listener.
 */
package com.talvezo.fruit.cakepop.maker;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;

import com.talvezo.fruit.cakepop.maker.inapp.IabHelper;
import com.talvezo.fruit.cakepop.maker.inapp.IabResult;
import com.talvezo.fruit.cakepop.maker.inapp.Purchase;
import com.talvezo.fruit.cakepop.maker.utility.Utility;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The launcher activity: a camera the size of the display, the shared resources, billing and the
 * splash scene. It also pauses the music with the game and brings it back on resume.
 */
public class GameActivity extends BaseGameActivity {

	/**
	 * Display size in pixels, written by onCreateEngineOptions and read by onCreateResources; the
	 * engine calls these in that order, so both are set before the resources use them.
	 */
	private float cameraWidth;
	private float cameraHeight;

	/**
	 * Every purchase flow reports here. Only a successful purchase unlocks, and the SKU names the
	 * category.
	 */
	public IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// A failed or empty purchase is logged and unlocks nothing.
			if (result.isFailure() || purchase == null) {
				Log.d("Fruit Cake Pop", "Purchase not completed: " + result.getMessage());
				return;
			}
			// Each of the seven SKU names unlocks one set; "unlock_characters" calls buyCartoons,
			// and an SKU that matches none of the names changes nothing.
			String sku = purchase.getSku();
			if (sku.equals("unlock_all")) {
				Utility.getInstance().buyAll();
			} else if (sku.equals("unlock_flavors")) {
				Utility.getInstance().buyFlavours();
			} else if (sku.equals("unlock_coatings")) {
				Utility.getInstance().buyCoatings();
			} else if (sku.equals("unlock_faces")) {
				Utility.getInstance().buyFaces();
			} else if (sku.equals("unlock_toppings")) {
				Utility.getInstance().buyToppings();
			} else if (sku.equals("unlock_backgrounds")) {
				Utility.getInstance().buyBackgrounds();
			} else if (sku.equals("unlock_characters")) {
				Utility.getInstance().buyCartoons();
			}
		}
	};

	@Override
	public EngineOptions onCreateEngineOptions() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The camera covers the whole display one to one, so a 1080x1920 display gives a 1080x1920
		// camera, and FillResolutionPolicy stretches the render over the surface.
		cameraWidth = metrics.widthPixels;
		cameraHeight = metrics.heightPixels;
		Camera camera = new Camera(0, 0, cameraWidth, cameraHeight);
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), camera);
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
		// SceneManager keeps the engine it finds here at its first use, so this comes first.
		ResourceManager.getInstance().setup(mEngine, this, cameraWidth, cameraHeight, this);
		// The vibrator is kept on the singleton so that the scenes can reach it.
		ResourceManager.getInstance().v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		ResourceManager.getInstance().loadMusicAndSounds();
		ResourceManager.getInstance().mHelper = new IabHelper(this);
		// Setup reports later through this callback and the resources finish without waiting for
		// it; a failed setup is only logged.
		ResourceManager.getInstance().mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					Log.d("Fruit Cake Pop", "In-app billing not set up: " + result.getMessage());
				}
			}
		});
		// The engine does not go on to onCreateScene until this is called.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		SceneManager.getInstance().showSplash();
		// showSplash makes the splash the current scene, and that is the scene the engine starts
		// with.
		pOnCreateSceneCallback.onCreateSceneFinished(SceneManager.getInstance().mCurrentScene);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
		// Nothing is added here, because the splash scene is built by SceneManager.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public void onPauseGame() {
		ResourceManager rm = ResourceManager.getInstance();
		// A track that is null or not playing is skipped, and the playing flags are left unchanged
		// so that onResumeGame can read them.
		for (Music music : new Music[] { rm.mainMenuBgMusic, rm.gamePlayMusic, rm.timer, rm.blending, rm.steam }) {
			if (music != null && music.isPlaying()) {
				music.pause();
			}
		}
	}

	/**
	 * The scenes keep the flags of what was playing; the menu and gameplay tracks take turns.
	 */
	@Override
	public void onResumeGame() {
		ResourceManager rm = ResourceManager.getInstance();
		// Exactly one of the menu and gameplay tracks is always restarted, chosen by
		// mainMenuMusic; the other three tracks play again only if their flag is set.
		resume(rm.mainMenuMusic ? rm.mainMenuBgMusic : rm.gamePlayMusic, true);
		resume(rm.timer, rm.timerMusic);
		resume(rm.blending, rm.blendingMusic);
		resume(rm.steam, rm.steamMusic);
	}

	/**
	 * Plays the track only if it exists and was flagged as playing.
	 */
	private void resume(Music music, boolean wasPlaying) {
		if (music != null && wasPlaying) {
			music.play();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		IabHelper helper = ResourceManager.getInstance().mHelper;
		// The billing helper gets the result only when the request code is RC_REQUEST and the
		// helper exists; any other result, or one the helper does not handle, goes to the
		// activity's default handling.
		if (requestCode != ResourceManager.getInstance().RC_REQUEST || helper == null
				|| !helper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
