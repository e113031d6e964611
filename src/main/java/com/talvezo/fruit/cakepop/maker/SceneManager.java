/*
 * Switches between managed scenes and overlays layers on the camera HUD, through one shared
 * instance. showScene either swaps scenes at once or, for a scene with a loading screen, shows
 * that screen and leaves the rest to an update handler. The handler loads the scene over later
 * frames and removes itself when done. mCurrentScene, mNextScene and the frame counter are shared
 * between showScene and that handler. showLayer and hideLayer work as a pair: showLayer records
 * whether the camera had a HUD, so hideLayer can put it back the way it was.
 */
package com.talvezo.fruit.cakepop.maker;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;

public class SceneManager {

	private static final SceneManager INSTANCE = new SceneManager();

	public ManagedScene mCurrentScene;
	private ManagedScene mNextScene;
	private Scene mPlaceholderModalScene;

	/**
	 * Read once, when the singleton is built, so the resource manager's engine must already be set
	 * before this class is first used.
	 */
	private Engine mEngine = ResourceManager.getInstance().engine;

	/**
	 * -1 means no loading pass is under way; the handler counts up from it on each update.
	 */
	private int mNumFramesPassed = -1;
	private boolean mLoadingScreenHandlerRegistered = false;

	public ManagedLayer currentLayer;

	private IUpdateHandler mLoadingScreenHandler = new IUpdateHandler() {

		@Override
		public void reset() {
		}

		@Override
		public void onUpdate(float pSecondsElapsed) {
			mNumFramesPassed++;

			mNextScene.elapsedLoadingScreenTime += pSecondsElapsed;

			// Loading waits for the second update, so at least one update passes with the loading
			// screen attached. Elapsed time already counts from the first update.
			if (mNumFramesPassed == 1) {
				if (mCurrentScene != null) {
					mCurrentScene.onHideManagedScene();
					mCurrentScene.onUnloadManagedScene();
				}
				mNextScene.onLoadManagedScene();
			}

			// The scene is shown only after loading and once minLoadingScreenTime has passed. For
			// example, a 2 s minimum at about 60 updates a second holds the loading screen for
			// roughly 120 updates, even if loading finished at update 1.
			if (mNumFramesPassed > 1
					&& mNextScene.elapsedLoadingScreenTime >= mNextScene.minLoadingScreenTime) {
				mNextScene.clearChildScene();
				mNextScene.onLoadingScreenUnloadAndHidden();
				mNextScene.onShowManagedScene();
				mCurrentScene = mNextScene;
				mNextScene.elapsedLoadingScreenTime = 0;
				mNumFramesPassed = -1;
				mEngine.unregisterUpdateHandler(this);
				mLoadingScreenHandlerRegistered = false;
			}

		}

	};

	private SceneManager() {
	}

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	public void showScene(ManagedScene pManagedScene) {
		mEngine.getCamera().set(0, 0, ResourceManager.getInstance().cameraWidth,
				ResourceManager.getInstance().cameraHeight);

		if (pManagedScene.hasLoadingScreen) {
			pManagedScene.setChildScene(
					pManagedScene.onLoadingScreenLoadAndShown(), true, true,
					true);

			// A load already in progress keeps the registered handler. Its pending scene's loading
			// screen is removed and the frame count restarts for the new scene. A pending scene that
			// has already loaded stands as the current one, so it is the one hidden and unloaded.
			if (mLoadingScreenHandlerRegistered) {
				if (mNumFramesPassed >= 1) {
					mCurrentScene = mNextScene;
				}
				mNumFramesPassed = -1;
				mNextScene.clearChildScene();
				mNextScene.onLoadingScreenUnloadAndHidden();
			} else {
				mEngine.registerUpdateHandler(mLoadingScreenHandler);
				mLoadingScreenHandlerRegistered = true;
			}

			mNextScene = pManagedScene;
			mEngine.setScene(pManagedScene);

		} else {
			mNextScene = pManagedScene;
			mEngine.setScene(mNextScene);
			if (mCurrentScene != null) {
				mCurrentScene.onHideManagedScene();
				mCurrentScene.onUnloadManagedScene();
			}
			mNextScene.onLoadManagedScene();
			mNextScene.onShowManagedScene();
			mCurrentScene = mNextScene;

			// Ads are requested with the new scene's simple class name, but only on this direct
			// path, not after a loading screen.
			ResourceManager.getInstance().callAds(getInstance().mCurrentScene.getClass().getSimpleName());
		}
	}

	public void showMainMenu() {
		showScene(MainMenu.getInstance());
	}
	public void showSplash(){
		showScene(SplashScene.getInstance());
	}
	private boolean mCameraHadHud = false;
	public boolean isLayerShown = false;

	public void showLayer(ManagedLayer pLayer, boolean pSuspendSceneDrawing,
			boolean pSuspendSceneUpdates, boolean pSuspendSceneTouchEvents) {
		// Remembered so that hideLayer removes the placeholder HUD only when it was added here.
		if (mEngine.getCamera().hasHUD()) {
			mCameraHadHud = true;
		} else {
			mCameraHadHud = false;
			HUD placeholderHud = new HUD();
			mEngine.getCamera().setHUD(placeholderHud);
		}

		if (pSuspendSceneDrawing || pSuspendSceneUpdates
				|| pSuspendSceneTouchEvents) {
			mEngine.getCamera().getHUD()
					.setChildScene(pLayer, pSuspendSceneDrawing,
							pSuspendSceneUpdates, pSuspendSceneTouchEvents);

			// An empty scene with no background, set as the current scene's child with the same
			// flags, suspends that scene's drawing, updates or touches while the layer is up. It
			// is created once and reused.
			if (mPlaceholderModalScene == null) {
				mPlaceholderModalScene = new Scene();
				mPlaceholderModalScene.setBackgroundEnabled(false);
			}

			mCurrentScene
					.setChildScene(mPlaceholderModalScene,
							pSuspendSceneDrawing, pSuspendSceneUpdates,
							pSuspendSceneTouchEvents);
		} else {
			mEngine.getCamera().getHUD().setChildScene(pLayer);
		}

		pLayer.setCamera(mEngine.getCamera());
		pLayer.onShowManagedLayer();


		isLayerShown = true;
		currentLayer = pLayer;

	}

	public void hideLayer() {
        if(isLayerShown){
            mEngine.getCamera().getHUD().clearChildScene();
            // Only the placeholder is cleared, so any other child scene set on the current scene
            // stays.
            if (mCurrentScene.hasChildScene() && mCurrentScene.getChildScene() == mPlaceholderModalScene) {
                mCurrentScene.clearChildScene();
            }

            if (!mCameraHadHud) {
                mEngine.getCamera().setHUD(null);
            }
            isLayerShown = false;
            currentLayer = null;
        }

	}

}
