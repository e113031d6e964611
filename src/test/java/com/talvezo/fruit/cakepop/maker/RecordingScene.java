/*
 * A ManagedScene whose callbacks each append the scene's name and the callback to a shared list,
 * so a single list shared across several scenes and a frame handler records their order. It
 * returns the scene given at construction as its loading screen, and passes minLoadingSeconds to
 * ManagedScene unchanged.
 */
package com.talvezo.fruit.cakepop.maker;

import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;

/** A scene for SceneManager's tests: it logs every call it gets and builds one entity when loaded. */
class RecordingScene extends ManagedScene {

	private final String name;
	private final List<String> log;
	/**
	 * May be null; SceneChangeTest passes null, and LoadingScreenTest passes a scene that it later
	 * expects as the child.
	 */
	private final Scene loadingScreen;

	RecordingScene(String name, List<String> log, float minLoadingSeconds, Scene loadingScreen) {
		super(minLoadingSeconds);
		this.name = name;
		this.log = log;
		this.loadingScreen = loadingScreen;
	}

	@Override
	public Scene onLoadingScreenLoadAndShown() {
		log.add(name + " loading shown");
		return loadingScreen;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {
		log.add(name + " loading hidden");
	}

	@Override
	public void onLoadScene() {
		log.add(name + " load");
		// One child per load lets a test tell whether unload emptied the scene: after a reload
		// there is one child, not two.
		attachChild(new Entity());
	}

	@Override
	public void onShowScene() {
		log.add(name + " show");
	}

	@Override
	public void onHideScene() {
		log.add(name + " hide");
	}

	@Override
	public void onUnloadScene() {
		log.add(name + " unload");
	}
}
