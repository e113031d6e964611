/*
 * Builds a scrollable picker: loads selection and stick resources, then lays out a background, a
 * transparent box holding nine stick sprites stacked vertically, a header and a close button.
 * Touches on sticks and on the box feed one shared scroll detector, whose listener moves the box
 * vertically between bounds and toggles touchUp so that a drag's release is not taken as a pick. A
 * tap released on a stick plays a sound, stores that stick's 1-based number in ResourceManager and
 * shows FridgeScene, while a release on close shows PouringScene. onLoadScene must run before any
 * touch arrives, because the detectors, the box and stickList are all created there.
 */
package com.talvezo.fruit.cakepop.maker;

import com.talvezo.fruit.cakepop.maker.utility.Utility;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ClickDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.util.color.Color;

public class SelectStickScene extends ManagedScene implements IOnSceneTouchListener {

	// ------------------------------------------------------
	// VALUES
	// ------------------------------------------------------
	private static final SelectStickScene INSTANCE = new SelectStickScene();

	/**
	 * Shared by every stick sprite and by the scroll box; it is null until onLoadScene creates it.
	 */
	public SurfaceScrollDetector mScrollDetector;

	public ClickDetector mClickDetector;

	/**
	 * Each value indexes mStickTextureRegionLibrary; its order sets the top-to-bottom order of the
	 * sticks.
	 */
	public int[] stickIds;

	/** The header on top of the scene */
	Sprite headerSprite;

	/** The loaded textures on the Background */
	Sprite bgSprite;

	/** The scrollable container holding the sticks */
	CustomRectangle scrollBox;

	/** The loaded textures on the Close */
	Sprite close;

	// Selection of sticks
	public ArrayList<Sprite> stickList;

	// ------------------------------------------------------
	// CONSTRUCTOR
	// ------------------------------------------------------

	public SelectStickScene() {

		// Attention... this is important
		setTouchAreaBindingOnActionDownEnabled(true);
		// With binding on, move and up events keep going to the touch area that got the down
		// event, even after the finger leaves it, which a drag across sticks relies on.
		setTouchAreaBindingOnActionMoveEnabled(true);
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
	}

	// ------------------------------------------------------
	// METHODS
	// ------------------------------------------------------

	public static SelectStickScene getInstance() {
		return INSTANCE;
	}

	@Override
	public Scene onLoadingScreenLoadAndShown() {
		// No separate loading scene is supplied for this screen.
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {

	}

	/**
	 * Current top Y of the scroll box in scene coordinates; it starts at the header height and
	 * onScroll keeps it clamped.
	 */
	float mCurrentY;

	@Override
	public void onLoadScene() {
		// ------------------------------------------------------
		// RESOURCE LOAD
		// ------------------------------------------------------

		ResourceManager.getInstance().loadSelectionResources();
		// Both sets are released again in onUnloadScene.
		ResourceManager.getInstance().loadStickResources();

		// ------------------------------------------------------
		// VARIABLES
		// ------------------------------------------------------

		// Detect scroll and click
		mScrollDetector = new SurfaceScrollDetector(iScrollDetectorListener);
		mClickDetector = new ClickDetector(iClickDetectorListener);

		// The positioning code below addresses indices 0 to 8 directly and onScroll reads index 8,
		// so changing the count means changing those too.
		stickIds = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 };

		// ------------------------------------------------------
		// TEXTURE REGION - Background, Header and Close
		// ------------------------------------------------------

		// Background Sprite
		this.bgSprite = new Sprite(0f, 0f,
				ResourceManager.getInstance().mSelectionTextureRegionLibrary.get(0),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());

		// Fit to camera
		Utility.getInstance().setHeightAndWidth(bgSprite);

		// Header
		this.headerSprite = new Sprite(Utility.getInstance().getX(0,
				ResourceManager.getInstance().cameraWidth), Utility.getInstance().getY(0,
				ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mSelectionTextureRegionLibrary.get(4),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());

		// Fit to camera
		Utility.getInstance().setHeightAndWidth(headerSprite);

		// Scroll box starts right below the header
		mCurrentY = headerSprite.getHeight();

		// Close
		this.close = new Sprite(Utility.getInstance().getX(410,
				ResourceManager.getInstance().cameraWidth), Utility.getInstance().getY(0,
				ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mSelectionTextureRegionLibrary.get(1),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {

			// Attention... this is important
			@Override
			public void onAttached() {
				// Registering on attach is what lets onAreaTouched fire, and unregistering on
				// detach keeps a removed sprite out of touch dispatch.
				registerTouchArea(this);
				super.onAttached();
			}

			// Attention... this is important
			@Override
			public void onDetached() {
				unregisterTouchArea(this);
				super.onDetached();
			}
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// A new PouringScene is built on each release; down and move events only fall
					// through to the return below.
					SceneManager.getInstance().showScene(new PouringScene());

				}

				// Returning true consumes the event, so areas underneath do not also get it.
				return true;
			}
		};

		// Fit to camera
		Utility.getInstance().setHeightAndWidth(close);

		// Scroll box
		scrollBox = new CustomRectangle(0f, mCurrentY, Utility.getInstance().getWidth(480,
				ResourceManager.getInstance().cameraWidth), Utility.getInstance().getHeight(500,
				ResourceManager.getInstance().cameraHeight)) {

			// Attention... this is important
			@Override
			public void onAttached() {
				// Registered as a touch area so touches on its empty space reach
				// CustomRectangle.onAreaTouched and can start a scroll.
				registerTouchArea(this);
				super.onAttached();
			}

			// Attention... this is important
			@Override
			public void onDetached() {
				unregisterTouchArea(this);
				super.onDetached();
			}
		};

		// Transparent scroll
		scrollBox.setColor(Color.TRANSPARENT);

		// ------------------------------------------------------
		// CHILD - Background, Sticks, Header and Close
		// ------------------------------------------------------

		// Add to scene
		attachChild(bgSprite);

		// Create the stick sprites inside the scroll box
		getAllFlavours(stickIds);

		// Add to scene
		attachChild(scrollBox);

		// Add to scene
		attachChild(headerSprite);

		// Add to scene
		attachChild(close);

		// Position them
		stickList.get(0)
				.setPosition(Utility.getInstance().getX(70, ResourceManager.getInstance().cameraWidth),
						Utility.getInstance().getY(10, ResourceManager.getInstance().cameraHeight));

		// Position them
		stickList
				.get(1)
				.setPosition(
						Utility.getInstance().getX(70, ResourceManager.getInstance().cameraWidth),
						stickList.get(0).getY()
								+ stickList.get(0).getHeight()
								+ Utility.getInstance().getY(30,
										ResourceManager.getInstance().cameraHeight));

		// Position them
		stickList
				.get(2)
				.setPosition(
						Utility.getInstance().getX(70, ResourceManager.getInstance().cameraWidth),
						stickList.get(1).getY()
								+ stickList.get(1).getHeight()
								+ Utility.getInstance().getY(30,
										ResourceManager.getInstance().cameraHeight));

		// Position them
		stickList
				.get(3)
				.setPosition(
						Utility.getInstance().getX(70, ResourceManager.getInstance().cameraWidth),
						stickList.get(2).getY()
								+ stickList.get(2).getHeight()
								+ Utility.getInstance().getY(30,
										ResourceManager.getInstance().cameraHeight));

		// Position them
		stickList
				.get(4)
				.setPosition(
						Utility.getInstance().getX(70, ResourceManager.getInstance().cameraWidth),
						stickList.get(3).getY()
								+ stickList.get(3).getHeight()
								+ Utility.getInstance().getY(30,
										ResourceManager.getInstance().cameraHeight));

		// Position them
		stickList
				.get(5)
				.setPosition(
						Utility.getInstance().getX(70, ResourceManager.getInstance().cameraWidth),
						stickList.get(4).getY()
								+ stickList.get(4).getHeight()
								+ Utility.getInstance().getY(30,
										ResourceManager.getInstance().cameraHeight));

		// Position them
		stickList
				.get(6)
				.setPosition(
						Utility.getInstance().getX(70, ResourceManager.getInstance().cameraWidth),
						stickList.get(5).getY()
								+ stickList.get(5).getHeight()
								+ Utility.getInstance().getY(30,
										ResourceManager.getInstance().cameraHeight));
		// Position them
		stickList
				.get(7)
				.setPosition(
						Utility.getInstance().getX(70, ResourceManager.getInstance().cameraWidth),
						stickList.get(6).getY()
								+ stickList.get(6).getHeight()
								+ Utility.getInstance().getY(30,
										ResourceManager.getInstance().cameraHeight));
		// Position them
		stickList
				.get(8)
				.setPosition(
						Utility.getInstance().getX(70, ResourceManager.getInstance().cameraWidth),
						stickList.get(7).getY()
								+ stickList.get(7).getHeight()
								+ Utility.getInstance().getY(30,
										ResourceManager.getInstance().cameraHeight));

		// ------------------------------------------------------
		// USER INTERACTION
		// ------------------------------------------------------

		// Set the touch area listener
		setOnSceneTouchListener(this);

		// Attention... this is important
		setTouchAreaBindingOnActionDownEnabled(true);
		// These repeat the constructor's settings after the listener is set.
		setTouchAreaBindingOnActionMoveEnabled(true);
	    setOnSceneTouchListenerBindingOnActionDownEnabled(true);

	}


	@Override
	public void onShowScene() {
	}

	@Override
	public void onHideScene() {

	}

	@Override
	public void onUnloadScene() {
		// Pairs with the two loads at the top of onLoadScene.
		ResourceManager.getInstance().unloadSelectionResources();
		ResourceManager.getInstance().unloadStickResources();

	}

	/**
	 * Creates one sprite per id, replaces stickList and attaches each sprite to scrollBox, so
	 * scrollBox must already exist when this runs. Sprites start at 0,0 and are placed by
	 * onLoadScene afterwards, in coordinates relative to the box.
	 */
	public ArrayList<Sprite> getAllFlavours(int[] stickIds) {
		stickList = new ArrayList<Sprite>();
		for (int i = 0; i < stickIds.length; i++) {

			stickList.add(new Sprite(0f, 0f, ResourceManager.getInstance().mStickTextureRegionLibrary.get(stickIds[i]),
					ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {

				// Attention... this is important
				@Override
				public void onAttached() {
					registerTouchArea(this);
					super.onAttached();
				}

				// Attention... this is important
				@Override
				public void onDetached() {
					unregisterTouchArea(this);
					super.onDetached();
				}

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
						float pTouchAreaLocalY) {
					// touchUp is read before the detectors see this event. During a drag it is
					// false, so the closing up event is rejected here and only then does the
					// scroll detector receive it and set touchUp back to true.
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP  && touchUp) {

						ResourceManager.getInstance().positive.play();
						// The cast relies on the Integer stored by setUserData in getAllFlavours.
						ResourceManager.getInstance().stick = (Integer) getUserData();
						SceneManager.getInstance().showScene(new FridgeScene());
					}
					mClickDetector.onTouchEvent(pSceneTouchEvent);
					// Feeding the scroll detector from each stick lets a drag that starts on a
					// stick scroll the box.
					mScrollDetector.onTouchEvent(pSceneTouchEvent);

					return true;
				}
			});
			// The stored value is the list position plus one, not the id: index 0 gets 1 and index
			// 8 gets 9.
			stickList.get(i).setUserData(i + 1);
			scrollBox.attachChild(stickList.get(i));
			// Sizing runs after attaching; the positioning in onLoadScene then uses these sizes.
			Utility.getInstance().setHeightAndWidth(stickList.get(i));

		}
		return stickList;
	}

	/**
	 * True while no scroll is in progress; only the scroll listener changes it.
	 */
	boolean touchUp = true;

	ClickDetector.IClickDetectorListener iClickDetectorListener = new ClickDetector.IClickDetectorListener() {
		@Override
		public void onClick(ClickDetector pClickDetector, int pPointerID, float pSceneX, float pSceneY) {

		}
	};

	ScrollDetector.IScrollDetectorListener iScrollDetectorListener = new ScrollDetector.IScrollDetectorListener() {

		@Override
		public void onScrollStarted(final ScrollDetector pScollDetector, final int pPointerID,
				final float pDistanceX, final float pDistanceY) {
			// Blocks selection until the scroll ends.
			touchUp = false;

		}

		@Override
		public void onScrollFinished(final ScrollDetector pScollDetector, final int pPointerID,
				final float pDistanceX, final float pDistanceY) {
			// Runs after the stick has already checked touchUp for the final up event.
			touchUp = true;

		}

		@Override
		public void onScroll(final ScrollDetector pScollDetector, final int pPointerID,
				final float pDistanceX, final float pDistanceY) {
			// The box may rise until the last stick's bottom reaches the screen's bottom.
			float startingPoint = Math.min(headerSprite.getHeight(), ResourceManager.getInstance().cameraHeight
					- (stickList.get(8).getY() + stickList.get(8).getHeight()));
			// Example: header 100 and camera 800 with the last stick's bottom at 1500 inside the
			// box gives startingPoint = min(100, 800 - 1500) = -700, so the box may move between
			// -700 and 100. If the sticks fit (bottom at 600), min(100, 200) = 100 and both bounds
			// are equal, so the box cannot move.
			float endingPoint = headerSprite.getHeight();
			// A value found outside the range is snapped to the nearer bound, and this call's
			// delta is dropped.
			if (mCurrentY < startingPoint || mCurrentY > endingPoint) {
				if (mCurrentY < startingPoint) {
					mCurrentY = startingPoint;

					scrollBox.setPosition(0f, mCurrentY);
				} else {
					mCurrentY = endingPoint;

					scrollBox.setPosition(0f, mCurrentY);

				}

			} else {

				// Example: mCurrentY 100 with pDistanceY -50 gives 50, provided it stays at or
				// above startingPoint.
				mCurrentY = Math.max(startingPoint, Math.min(endingPoint, mCurrentY + pDistanceY));
				scrollBox.setPosition(0f, mCurrentY);
			}
		}
	};

	/**
	 * Being an inner class, it can reach the scene's mScrollDetector. A touch on the box's empty
	 * space only feeds scrolling, never selection.
	 */
	class CustomRectangle extends Rectangle {

		public CustomRectangle(float pX, float pY, float pWidth, float pHeight) {
			super(pX, pY, pWidth, pHeight, ResourceManager.getInstance().engine
					.getVertexBufferObjectManager());
		}

		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			mScrollDetector.onTouchEvent(pSceneTouchEvent);
			return true;
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent sceneTouchEvent) {
		// Consumes any scene touch that no touch area took, and does nothing else with it.
		return true;
	}

}
