package com.talvezo.fruit.cakepop.maker;

import org.andengine.entity.scene.CameraScene;

/**
 * A layer that SceneManager.showLayer puts on the camera's HUD, over the current scene.
 */
public abstract class ManagedLayer extends CameraScene {

	public abstract void onShowManagedLayer();
}
