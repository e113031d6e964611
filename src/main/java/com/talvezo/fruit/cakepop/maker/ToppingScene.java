/*
 * Builds the topping-decoration screen: a background, the chosen stick and flavoured cake pop with
 * a large coating attached to it, a large face, and four pulsing buttons that open a DialogScene
 * child keyed "faces", "coating", "toppings" or "bgs". The indices and lists it reads and writes
 * (stick, flavour, largeToppingsSprite, toppingIndex, largeCoatings, largeFaces, bgs) live in the
 * ResourceManager singleton, so they outlast this scene. Back resets that state and shows
 * FridgeScene. Forward copies the positions of the placed large toppings into shared lists and
 * shows EatingScene.
 */
package com.talvezo.fruit.cakepop.maker;

import com.talvezo.fruit.cakepop.maker.utility.Utility;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class ToppingScene extends ManagedScene{

	/**
	 * The buttons are fields so their anonymous subclasses can name themselves in onAttached and
	 * onDetached; the fields are assigned before attachChild runs at the end of onLoadScene, so
	 * they are set by the time those callbacks fire.
	 */
	private Sprite bgSprite, stick, flavouredCakePop, faces, coating, toppings, backgrounds, back, forward, largeCoating, largeFace;
	public ToppingScene() {
		// Binding makes the touch area that got ACTION_DOWN keep receiving that pointer's later
		// events, so the ACTION_UP that each button acts on reaches it even if the finger drifts.
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}
	@Override
	public Scene onLoadingScreenLoadAndShown() {
		// Returns null, so this scene supplies no loading screen of its own.
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {

	}

	@Override
	public void onLoadScene() {
		// Both resource sets must load first: every sprite below takes its region from
		// mToppingTextureRegionLibrary, largeCoatingsTextureRegion or largeFacesTextureRegion.
		ResourceManager.getInstance().loadToppingResources();
		ResourceManager.getInstance().loadLargeToppingsResources();
		bgSprite = new Sprite(0, 0, ResourceManager.getInstance().bgTextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(bgSprite);
		// The stick's library entry is offset by 7 from the stored stick index; stick 2 selects
		// entry 9.
		stick = new Sprite(Utility.getInstance().getX(232, ResourceManager.getInstance().cameraWidth), Utility.getInstance().getY(325, ResourceManager.getInstance().cameraHeight), ResourceManager.getInstance().mToppingTextureRegionLibrary.get(ResourceManager.getInstance().stick + 7), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(stick);
		// Flavour is one-based against the zero-based library: flavour 1 selects entry 0.
		flavouredCakePop = new Sprite(Utility.getInstance().getX(145, ResourceManager.getInstance().cameraWidth), Utility.getInstance().getY(280, ResourceManager.getInstance().cameraHeight), ResourceManager.getInstance().mToppingTextureRegionLibrary.get(ResourceManager.getInstance().flavour - 1), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(flavouredCakePop);
		// Each button sprite registers itself as a touch area and starts its zoom animation when
		// attached, and undoes both when detached. It returns true for every touch action, so each
		// event is consumed even when nothing happens.
		faces = new Sprite(Utility.getInstance().getX(300, ResourceManager.getInstance().cameraWidth), Utility.getInstance().getY(500, ResourceManager.getInstance().cameraHeight), ResourceManager.getInstance().mToppingTextureRegionLibrary.get(7), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				registerTouchArea(faces);
				faces.registerEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(faces);
				faces.unregisterEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					ResourceManager.getInstance().buttonSound.play();
					// With all three flags true the dialog is modal for drawing, updating and
					// touch, so this scene's own buttons stop responding until the child scene is
					// cleared.
					setChildScene(new DialogScene(ToppingScene.this,"faces"), true, true, true);
				}
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(faces);
		// Same button pattern as faces; the dialog is opened with the "coating" key.
		coating = new Sprite(Utility.getInstance().getX(15, ResourceManager.getInstance().cameraWidth), Utility.getInstance().getY(20, ResourceManager.getInstance().cameraHeight), ResourceManager.getInstance().mToppingTextureRegionLibrary.get(6), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				registerTouchArea(coating);
				coating.registerEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(coating);
				coating.unregisterEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					ResourceManager.getInstance().buttonSound.play();
					setChildScene(new DialogScene(ToppingScene.this,"coating"), true, true, true);
				}
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(coating);
		// largeCoating is attached to flavouredCakePop rather than to the scene, so its position
		// is relative to the cake pop and it is drawn over it.
		largeCoating = new Sprite(Utility.getInstance().getY(0, ResourceManager.getInstance().cameraWidth), Utility.getInstance().getY(0, ResourceManager.getInstance().cameraHeight), ResourceManager.getInstance().largeCoatingsTextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(largeCoating);
		// largeFace is attached directly to the scene, before the faces button, so the button is
		// drawn over it.
		largeFace = new Sprite(Utility.getInstance().getY(230, ResourceManager.getInstance().cameraWidth), Utility.getInstance().getY(270, ResourceManager.getInstance().cameraHeight), ResourceManager.getInstance().largeFacesTextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(largeFace);
		// Opens the dialog with the "toppings" key.
		toppings = new Sprite(Utility.getInstance().getX(165, ResourceManager.getInstance().cameraWidth), Utility.getInstance().getY(50, ResourceManager.getInstance().cameraHeight), ResourceManager.getInstance().mToppingTextureRegionLibrary.get(19), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				registerTouchArea(toppings);
				toppings.registerEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(toppings);
				toppings.unregisterEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					ResourceManager.getInstance().buttonSound.play();
					setChildScene(new DialogScene(ToppingScene.this,"toppings"), true, true, true);
				}
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(toppings);
		// Opens the dialog with the "bgs" key.
		backgrounds = new Sprite(Utility.getInstance().getX(300, ResourceManager.getInstance().cameraWidth), Utility.getInstance().getY(20, ResourceManager.getInstance().cameraHeight), ResourceManager.getInstance().mToppingTextureRegionLibrary.get(20), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				registerTouchArea(backgrounds);
				backgrounds.registerEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(backgrounds);
				backgrounds.unregisterEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					ResourceManager.getInstance().buttonSound.play();
					setChildScene(new DialogScene(ToppingScene.this,"bgs"), true, true, true);
				}
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(backgrounds);
		// Back discards everything decorated on this screen before returning to the fridge.
		back = new Sprite(Utility.getInstance().getX(0, ResourceManager.getInstance().cameraWidth), Utility.getInstance().getY(400, ResourceManager.getInstance().cameraHeight), ResourceManager.getInstance().mToppingTextureRegionLibrary.get(17), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				registerTouchArea(back);
				back.registerEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(back);
				back.unregisterEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					ResourceManager.getInstance().buttonSound.play();
					// This state sits in the singleton and outlives the scene, so without this
					// reset a later visit would start with the old toppings, coating, face and
					// background still chosen.
					ResourceManager.getInstance().largeToppingsSprite.clear();
					ResourceManager.getInstance().largeToppings.clear();
					ResourceManager.getInstance().toppingIndex = 0;
					ResourceManager.getInstance().largeCoatings = 0;
					ResourceManager.getInstance().largeFaces = 0;
					ResourceManager.getInstance().bgs = 0;
					SceneManager.getInstance().showScene(new FridgeScene());
				}
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(back);
		forward = new Sprite(Utility.getInstance().getX(370, ResourceManager.getInstance().cameraWidth), Utility.getInstance().getY(400, ResourceManager.getInstance().cameraHeight), ResourceManager.getInstance().mToppingTextureRegionLibrary.get(18), ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				registerTouchArea(forward);
				forward.registerEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(forward);
				forward.unregisterEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					ResourceManager.getInstance().buttonSound.play();
					// List.add(index, value) inserts rather than replaces: with two toppings
					// placed, their coordinates go to indices 0 and 1. Any entries already in the
					// lists move one place later for each pair added.
					for (int i = 0; i < ResourceManager.getInstance().largeToppingsSprite.size(); i++) {
						ResourceManager.getInstance().toppingsXPosition.add(i, ResourceManager.getInstance().largeToppingsSprite.get(i).getX());
						ResourceManager.getInstance().toppingsYPosition.add(i, ResourceManager.getInstance().largeToppingsSprite.get(i).getY());
					}
					// The list copies are made before the scene switch, so EatingScene can read
					// plain coordinates instead of the sprites.
					SceneManager.getInstance().showScene(new EatingScene());
					return true;
				}
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(forward);

		// Attach order is draw order: bgSprite is drawn first, behind everything, and forward and
		// back are drawn last, on top. The large topping sprites in largeToppingsSprite are not
		// attached here.
		attachChild(bgSprite);
		attachChild(stick);
		attachChild(flavouredCakePop);
		attachChild(coating);
		attachChild(toppings);
		attachChild(backgrounds);
		attachChild(largeFace);
		attachChild(faces);
		flavouredCakePop.attachChild(largeCoating);
		attachChild(forward);
		attachChild(back);
	}

	@Override
	public void onShowScene() {
	}

	@Override
	public void onHideScene() {

	}

	@Override
	public void onUnloadScene() {
		// Releases the set loaded by loadToppingResources.
		ResourceManager.getInstance().unloadToppingResources();
	}
}
