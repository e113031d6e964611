/*
 * Shows a splash background with an animated loader, then after two seconds stops the animation
 * and asks SceneManager for the main menu. Splash textures are loaded in onLoadScene before any
 * sprite reads them and are released in onUnloadScene.
 */
package com.talvezo.fruit.cakepop.maker;

import android.util.Log;

import com.talvezo.fruit.cakepop.maker.utility.Utility;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;

public class SplashScene extends ManagedScene {
	private Sprite bgSprite;

	public static SplashScene getInstance() {
		return INSTANCE;
	}

	private static final SplashScene INSTANCE = new SplashScene();
	private AnimatedSprite loaderSprite;

	public SplashScene() {
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}

	@Override
	public Scene onLoadingScreenLoadAndShown() {
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {
	}

	@Override
	public void onLoadScene() {
		ResourceManager.getInstance().loadSplashResources();
		bgSprite = new Sprite(0, 0,
				ResourceManager.getInstance().mSplashTexturePackTextureRegionLibrary
						.get(0),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(bgSprite);

		// The loader's y is two thirds of the camera height. Example: 480 * 3 / 4.5 = 320.
		loaderSprite = new AnimatedSprite(Utility.getInstance().getX(20,
				ResourceManager.getInstance().cameraWidth),
				(ResourceManager.getInstance().cameraHeight * 3) / 4.5f,
				ResourceManager.getInstance().mloaderAnimationTiledTextureRegion,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(loaderSprite);
		// Advances one frame every 100 milliseconds and loops until stopped in the timer callback.
		loaderSprite.animate(100);

		attachChild(bgSprite);
		attachChild(loaderSprite);

		// go to the main menu after two seconds
		registerUpdateHandler(new TimerHandler(2, false,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						Log.d("Fruit Cake Pop","Timer stops !");
						loaderSprite.stopAnimation();					
						SceneManager.getInstance().showMainMenu();
					}
				}));

	}

	@Override
	public void onShowScene() {
	}

	@Override
	public void onHideScene() {
	}

	@Override
	public void onUnloadScene() {
		// Frees the textures loaded by loadSplashResources once the scene is unloaded.
		ResourceManager.getInstance().unloadSplashResources();
		Log.d("Fruit Cake Pop",
				"splash screen unload called !");

	}
}
