package com.talvezo.fruit.cakepop.maker;

import org.andengine.entity.scene.Scene;

/**
 * Base of every scene that SceneManager shows. A scene given a minimum loading-screen time is
 * shown behind a loading screen; the others are swapped in at once.
 */
public abstract class ManagedScene extends Scene {

	public boolean hasLoadingScreen;
	public float minLoadingScreenTime;
	public float elapsedLoadingScreenTime = 0f;
	public boolean isLoaded = false;

	public ManagedScene() {
		this(0f);
	}

	public ManagedScene(float pLoadingScreenMinimumSecondsShown) {
		minLoadingScreenTime = pLoadingScreenMinimumSecondsShown;
		hasLoadingScreen = minLoadingScreenTime > 0f;
	}

	public void onLoadManagedScene() {
		if (!isLoaded) {
			onLoadScene();
			isLoaded = true;
		}
	}

	/**
	 * A singleton scene is loaded again when it comes back, so it is emptied here: its next
	 * onLoadScene builds it anew instead of on top of the old sprites and touch areas.
	 */
	public void onUnloadManagedScene() {
		if (isLoaded) {
			isLoaded = false;
			onUnloadScene();
			detachChildren();
			clearTouchAreas();
			clearUpdateHandlers();
		}
	}

	public void onShowManagedScene() {
		onShowScene();
	}

	public void onHideManagedScene() {
		onHideScene();
	}

	public abstract Scene onLoadingScreenLoadAndShown();

	public abstract void onLoadingScreenUnloadAndHidden();

	public abstract void onLoadScene();

	public abstract void onShowScene();

	public abstract void onHideScene();

	public abstract void onUnloadScene();
}
