/*
 * Builds a fridge screen that shows the chosen stick and flavoured cake pop, then runs a one-time
 * sequence. The door slides in, then its frame animation plays while the device vibrates, the
 * fridge and door get rotation modifiers, a timer sound loops and a clock with two spinning pins
 * is shown. When the animation ends, all of that stops, the door slides back out and back/forward
 * buttons appear that open SelectStickScene or ToppingScene. onLoadScene creates every sprite
 * after loading the fridge resources. The door listeners use the clock, pins and buttons created
 * further down, which works because those callbacks only run on later frame updates.
 */
package com.talvezo.fruit.cakepop.maker;

import com.talvezo.fruit.cakepop.maker.utility.Utility;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;

public class FridgeScene extends ManagedScene {
	/**
	 * Created eagerly and shared through getInstance.
	 */
	private static final FridgeScene INSTANCE = new FridgeScene();
	/**
	 * All assigned in onLoadScene; null before it runs.
	 */
	private Sprite bgSprite, fridge, stick, flavouredCakePop, clock, redPin,
			bluePin;
	private AnimatedSprite door;
	private Sprite forward, back;

	public static FridgeScene getInstance() {
		return INSTANCE;
	}

	public FridgeScene() {
		// With these bindings, a touch that goes down on an area keeps being delivered to that
		// area on later moves.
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
		// Must run first, because every texture region below is read from the libraries this
		// loads.
		ResourceManager.getInstance().loadFridgeResources();
		bgSprite = new Sprite(0, 0, ResourceManager.getInstance().mFridgeTextureRegionLibrary.get(16),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(bgSprite);

		fridge = new Sprite(Utility.getInstance().getX(25, ResourceManager.getInstance().cameraWidth),
				Utility.getInstance().getY(250, ResourceManager.getInstance().cameraHeight), 
				ResourceManager.getInstance().mFridgeTextureRegionLibrary.get(20),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(fridge);

		stick = new Sprite(Utility.getInstance().getX(240, ResourceManager.getInstance().cameraWidth),
				Utility.getInstance().getY(400, ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mFridgeTextureRegionLibrary.get(ResourceManager.getInstance().stick - 1),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(stick);
		// Shrinks the sprite to 1/1.7 of the size set just above, e.g. 170 by 85 becomes 100 by
		// 50.
		stick.setWidth((stick.getWidth() / 1.7f));
		stick.setHeight((stick.getHeight() / 1.7f));

		flavouredCakePop = new Sprite(Utility.getInstance()
				.getX(220, ResourceManager.getInstance().cameraWidth),
				Utility.getInstance().getY(500, ResourceManager.getInstance().cameraHeight), 
				ResourceManager.getInstance().mFridgeTextureRegionLibrary.get(ResourceManager
						.getInstance().flavour + 8),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(flavouredCakePop);
		flavouredCakePop.setWidth(flavouredCakePop.getWidth() / 1.7f);
		flavouredCakePop.setHeight(flavouredCakePop.getHeight() / 1.7f);
		// Replaces the constructor position: centred horizontally, plus a scaled 10-unit offset,
		// with the top edge at half the camera height; e.g. camera width 480 and sprite width 100
		// give x = 190 plus the offset.
		flavouredCakePop
				.setPosition(
						(ResourceManager.getInstance().cameraWidth / 2)
								- (flavouredCakePop.getWidth() / 2)
								+ (Utility.getInstance().getX(10, ResourceManager.getInstance().cameraWidth)),
						(ResourceManager.getInstance().cameraHeight / 2));
		door = new AnimatedSprite(Utility.getInstance().getX(75, ResourceManager.getInstance().cameraWidth),
				Utility.getInstance().getY(335, ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mDoorAnimationTextureRegionLibrary,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(door);

		// Starts the door one width to its right and slides it left to its constructed x over one
		// second; the rest of the sequence chains from this modifier's finish.
		door.registerEntityModifier(new MoveXModifier(1f, door
				.getX() + door.getWidth(), door.getX(),
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// Plays every frame once with 2000 ms per frame and no looping;
						// onAnimationFinished then ends the sequence.
						door.animate(2000, false,
								new AnimatedSprite.IAnimationListener() {

									@Override
									public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
										// An Integer.MAX_VALUE ms vibration lasts until the cancel
										// call when the animation finishes.
										ResourceManager.getInstance().v.vibrate(Integer.MAX_VALUE);
										// These rotation modifiers keep running until
										// clearEntityModifiers in onAnimationFinished.
										fridge.registerEntityModifier(Utility.getInstance().rotateModifier(0.01f, 1));
										door.registerEntityModifier(Utility.getInstance().rotateModifier(0.01f, 1));
										ResourceManager.getInstance().closeDoor.play();
										ResourceManager.getInstance().timer.play();
										ResourceManager.getInstance().timer.setLooping(true);
										ResourceManager.getInstance().timerMusic = true;
										 // The pins get different arguments, so their rotation
										 // differs, and the repeat count is Integer.MAX_VALUE; the
										 // modifiers are cleared when the animation finishes.
										 redPin.registerEntityModifier(Utility.getInstance().rotationModifier(2, Integer.MAX_VALUE));
										 bluePin.registerEntityModifier(Utility.getInstance().rotationModifier(1, Integer.MAX_VALUE));
										 // These are attached after the door, so they draw above
										 // it.
										 attachChild(clock);
										 attachChild(redPin);
										 attachChild(bluePin);
									}
									@Override
									public void onAnimationLoopFinished(
											AnimatedSprite pAnimatedSprite,
											int pRemainingLoopCount,
											int pInitialLoopCount) {

									}

									@Override
									public void onAnimationFrameChanged(
											AnimatedSprite pAnimatedSprite,
											int pOldFrameIndex,
											int pNewFrameIndex) {

									}

									@Override
									public void onAnimationFinished(
											AnimatedSprite pAnimatedSprite) {
										// Undoes each effect started in onAnimationStarted:
										// vibration, modifiers, timer sound and its flag.
										ResourceManager.getInstance().v.cancel();
										door.clearEntityModifiers();
										fridge.clearEntityModifiers();
										ResourceManager.getInstance().timerMusic = false;
										ResourceManager.getInstance().timer.pause();
										ResourceManager.getInstance().openDoor.play();
										// The clock and pins are hidden, not detached, so they
										// stay children of the scene.
										clock.setVisible(false);
										redPin.setVisible(false);
										bluePin.setVisible(false);
										redPin.clearEntityModifiers();
										bluePin.clearEntityModifiers();
										// Reverses the entry slide by moving the door one width to
										// the right, starting from its current x.
										door.registerEntityModifier(new MoveXModifier(1, door.getX(), door.getX()+door.getWidth(),
												 new IEntityModifier.IEntityModifierListener() {
													
													@Override
													public void onModifierStarted(
															IModifier<IEntity> pModifier,
															IEntity pItem) {
														
													}
													
													@Override
													public void onModifierFinished(
															IModifier<IEntity> pModifier,
															IEntity pItem) {
														// The buttons are attached only once the door has
														// left, so they cannot be touched earlier; attaching
														// them also registers their touch areas.
														attachChild(back);
														attachChild(forward);
														
													}
												}));
									}
								});

					}
				}));
		clock = new Sprite(Utility.getInstance().getX(200, ResourceManager.getInstance().cameraWidth),
				Utility.getInstance().getY(315, ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mFridgeTextureRegionLibrary.get(18),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(clock);
		
		redPin = new Sprite(Utility.getInstance().getX(33, ResourceManager.getInstance().cameraWidth),
				Utility.getInstance().getY(67, ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mFridgeTextureRegionLibrary.get(21),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(redPin);
		// Overrides the constructor position: centred horizontally plus a scaled 8.5-unit offset,
		// vertically centred and then raised by a scaled 10 units. The blue pin below uses the
		// same formula, so both pins share one centre.
		redPin.setPosition((ResourceManager.getInstance().cameraWidth/2)-(redPin.getWidth()/2)+Utility.getInstance().getX(8.5f
				, ResourceManager.getInstance().cameraWidth), ResourceManager.getInstance().cameraHeight/2-redPin.getHeight()/2-Utility.getInstance().getY(10, ResourceManager.getInstance().cameraHeight));
		// Spinning happens around the pin's middle, so both pins turn about the same point.
		redPin.setRotationCenter(redPin.getWidth()/2, redPin.getHeight()/2);
		
		bluePin = new Sprite(Utility.getInstance().getX(27, ResourceManager.getInstance().cameraWidth),
				Utility.getInstance().getY(67, ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mFridgeTextureRegionLibrary.get(17),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(bluePin);
		bluePin.setPosition((ResourceManager.getInstance().cameraWidth/2)-(bluePin.getWidth()/2)+Utility.getInstance().getX(8.5f
				, ResourceManager.getInstance().cameraWidth), ResourceManager.getInstance().cameraHeight/2-bluePin.getHeight()/2-Utility.getInstance().getY(10, ResourceManager.getInstance().cameraHeight));
		bluePin.setRotationCenter(bluePin.getWidth()/2, bluePin.getHeight()/2);
		
		
		back = new Sprite(
				Utility.getInstance().getX(0, ResourceManager.getInstance().cameraWidth),
				Utility.getInstance().getY(10, ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mFridgeTextureRegionLibrary.get(15),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				// The touch area is tied to attachment, so the button only receives touches while
				// it is in the scene.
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
				// Acts only on release, but returns true for every action so the button consumes
				// the whole gesture.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					ResourceManager.getInstance().buttonSound.play();
					// A new SelectStickScene instance is created on each press.
					SceneManager.getInstance().showScene(new SelectStickScene());
				}
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(back);
		
		forward = new Sprite(
				(Utility.getInstance().getX(375, ResourceManager.getInstance().cameraWidth)),
				Utility.getInstance().getY(10, ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mFridgeTextureRegionLibrary.get(19),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						ResourceManager.getInstance().buttonSound.play();

						// A new ToppingScene instance is created on each press.
						SceneManager.getInstance().showScene(new ToppingScene());
					}

				}
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(forward);

		// Attach order is draw order: the background goes first, and the door goes last so it
		// covers the cake pop as it slides in.
		attachChild(bgSprite);
		attachChild(fridge);
		attachChild(stick);
		attachChild(flavouredCakePop);
		attachChild(door);
	}

	@Override
	public void onShowScene() {
	}

	@Override
	public void onHideScene() {
	}

	@Override
	public void onUnloadScene() {
		// Releases what loadFridgeResources loaded in onLoadScene.
		ResourceManager.getInstance().unloadFridgeResources();
	}

}
