/*
 * Builds the pouring step of a cake-pop game on AndEngine. onLoadScene loads textures, creates the
 * background, bottle, lids, smoke, navigation buttons and six mold holes, and fixes their draw
 * order with z-indices. Tapping a hole moves the bottle over it, fades in a mixture sprite and
 * plays the bottle's pour animation once, while pourCount, shared by every hole callback, counts
 * the pours. Once pourCount passes 5, a chain of nested animation listeners closes the lid, loops
 * steam smoke, reopens the lid, swaps each mixture for a cake and finally attaches the forward
 * button. onUnloadScene releases the pouring resources and the hand texture.
 */
package com.talvezo.fruit.cakepop.maker;

import com.talvezo.fruit.cakepop.maker.utility.Utility;

import java.util.ArrayList;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;

public class PouringScene extends ManagedScene {
	/**
	 * Created once when the class loads; getInstance hands out this shared object.
	 */
	private static final PouringScene INSTANCE = new PouringScene();
	private Sprite forward;
	private Sprite back;
	private Sprite bgSprite;
	private Sprite bottle;
	private Sprite mixture;
	private Sprite cakes;
	private AnimatedSprite smoke;
	private AnimatedSprite smoke2;
	/**
	 * Raised each time a pour animation starts and checked when it finishes to decide whether all
	 * holes are filled; for example the sixth tap makes it 6, and 6 > 5 starts the baking chain.
	 */
	int pourCount = 0;
	/**
	 * Counts finished smoke loops from 0; the callback that finds it equal to 10 stops the steam,
	 * so the smoke finishes eleven loops before the lid reopens.
	 */
	int animationCount = 0;
	/**
	 * Holds the six mold sprites in index order; positions, z-indices and the cake swap all look
	 * them up by index.
	 */
	private ArrayList<Sprite> holes = new ArrayList<Sprite>();
	private AnimatedSprite layer;
	private AnimatedSprite lidForward;
	private AnimatedSprite lidReverse;

	private Sprite hand;
	float coordinates[];
	/**
	 * Atlas and region for the hand pointer are kept on the scene so onUnloadScene can unload the
	 * atlas itself.
	 */
	BitmapTextureAtlas pointer;
	ITextureRegion mPointerRegion;
	// -------------------------------
	// Static get method for class instance
	// -------------------------------
	public static PouringScene getInstance() {
		return INSTANCE;
	}

	// -------------------------------
	// PouringScene constructor
	// -------------------------------
	public PouringScene() {
		// Enabling touch binding on actions
		setTouchAreaBindingOnActionDownEnabled(true);
		// With binding on, move and up events keep going to the touch area that got the down event
		// even if the finger slides off, so a release still reaches the sprite that was pressed.
		setTouchAreaBindingOnActionMoveEnabled(true);
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
	}
	// -------------------------------
	// Abstract methods of ManagedScene
	// -------------------------------
	@Override
	public void onLoadScene() {
		// Must run before any sprite below reads the pouring, layer, lid or smoke region libraries
		// from ResourceManager.
		ResourceManager.getInstance().loadPouringRsources();
		// A 114 by 133 atlas with bilinear filtering holds only the hand image at 0,0, and it has
		// to be loaded to hardware before the hand can be drawn.
		pointer = new BitmapTextureAtlas(
				ResourceManager.getInstance().engine.getTextureManager(), 114,
				133, TextureOptions.BILINEAR);
		mPointerRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(pointer,
						ResourceManager.getInstance().context.getAssets(),
						"gfx/hand.png", 0, 0);
		pointer.load();
		// -------------------------------
		// Background image
		// -------------------------------
		bgSprite = new Sprite(0, 0,
				ResourceManager.getInstance().mPouringTexturePackTextureRegionLibrary
						.get(21), ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(bgSprite);

		hand = new Sprite(0, 0, mPointerRegion,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(hand);
		// The pointer hint pulses with the shared zoom modifier until a hole is tapped, at which
		// point it is hidden.
		hand.registerEntityModifier(Utility.getInstance()
				.zoomInOutModifier());
		// -------------------------------
		// Bottle image
		// -------------------------------
		bottle = new Sprite(
				Utility.getInstance().getX(350,
						ResourceManager.getInstance().cameraWidth),
				Utility.getInstance().getY(100,
						ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mPouringTexturePackTextureRegionLibrary
						.get(18), ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());

		// Sized before the layer is built, because the layer's offset is read from the bottle's
		// width and height.
		Utility.getInstance().setHeightAndWidth(bottle);
		// -------------------------------
		// Bottle Layer image
		// -------------------------------
		layer = new AnimatedSprite(
				bottle.getWidth()
						/ 2
						- Utility
								.getInstance()
								.getX(15,
										ResourceManager.getInstance().cameraWidth),
				bottle.getHeight()
						- Utility.getInstance().getY(3,
								ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mLayersTexturePackTextureRegionLibrary,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		// Placed in bottle-local coordinates at half the bottle width minus getX(15) across and
		// the bottle height minus getY(3) down, and kept hidden until a pour starts.
		Utility.getInstance().setHeightAndWidth(layer);
		layer.setVisible(false);
		bottle.attachChild(layer);
		// Starts flipped vertically; a tap on a hole unflips it for the pour.
		bottle.setFlipped(false, true);
		// -------------------------------
		// Lid forward image
		// -------------------------------
		lidForward = new AnimatedSprite(
				Utility.getInstance().getX(20,
						ResourceManager.getInstance().cameraWidth),
				Utility.getInstance().getY(260,
						ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mLidTexturePackTextureRegionLibrary,
				ResourceManager.getInstance().engine
				.getVertexBufferObjectManager());
		// Forward and reverse lids share one position, so swapping their visibility reads as a
		// single lid closing and opening.
		Utility.getInstance().setHeightAndWidth(lidForward);
		// -------------------------------
		// Lid reverse image
		// -------------------------------
		lidReverse = new AnimatedSprite(
				Utility.getInstance().getX(20,
						ResourceManager.getInstance().cameraWidth),
				Utility.getInstance().getY(260,
						ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mLidReverseTexturePackTextureRegionLibrary,
				ResourceManager.getInstance().engine
				.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(lidReverse);
		lidReverse.setVisible(false);
		// -------------------------------
		// Smoke image
		// -------------------------------
		smoke = new AnimatedSprite(0, lidForward.getHeight()/ 1.3f,
				ResourceManager.getInstance().mSmokeTexturePackTextureRegionLibrary,
				ResourceManager.getInstance().engine
				.getVertexBufferObjectManager());
		// Smoke is a child of the forward lid at its height divided by 1.3, so it moves and hides
		// with that lid; it stays hidden until the lid animation ends.
		Utility.getInstance().setHeightAndWidth(smoke);
		smoke.setVisible(false);
		lidForward.attachChild(smoke);
		// -------------------------------
		// Smoke2 image
		// -------------------------------
		smoke2 = new AnimatedSprite(Utility.getInstance().getX(100,
						ResourceManager.getInstance().cameraWidth),
				Utility.getInstance().getY(410,
						ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mSmoke2TexturePackTextureRegionLibrary,
				ResourceManager.getInstance().engine
				.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(
				smoke2);
		// This second smoke sits on the scene itself and is shown only when the reverse lid starts
		// opening.
		smoke2.setVisible(false);
		
		// -----------------------------------------------
		// back and forward button to Navigate Inside Game
		// -----------------------------------------------
		back = new Sprite(
				Utility.getInstance().getX(0,
						ResourceManager.getInstance().cameraWidth),
				Utility.getInstance().getY(10,
						ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mPouringTexturePackTextureRegionLibrary
						.get(0), ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
			// Touch registration and the pulse start only once the button is on the scene;
			// onDetached undoes both.
			public void onAttached() {
				PouringScene.this.registerTouchArea(back);
				back.registerEntityModifier(Utility.getInstance()
						.zoomInOutModifier());
				super.onAttached();
			}

			public void onDetached() {
				PouringScene.this.unregisterTouchArea(back);
				back.unregisterEntityModifier(Utility.getInstance()
						.zoomInOutModifier());
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Acts only on release, and returning true consumes the down and move events too,
				// so nothing beneath the button receives them.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// Plays the click sound, then replaces this scene with a new IngredientsScene.
					ResourceManager.getInstance().buttonSound.play();
					SceneManager.getInstance().showScene(
							new IngredientsScene());
				}
				return true;
			}

		};
		Utility.getInstance().setHeightAndWidth(back);
		forward = new Sprite(
				Utility.getInstance().getX(375,
						ResourceManager.getInstance().cameraWidth),
				Utility.getInstance().getY(10,
						ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mPouringTexturePackTextureRegionLibrary
						.get(15), ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
			public void onAttached() {
				PouringScene.this.registerTouchArea(forward);
				forward.registerEntityModifier(Utility.getInstance()
						.zoomInOutModifier());
				super.onAttached();
			}

			public void onDetached() {
				PouringScene.this.unregisterTouchArea(forward);
				forward.unregisterEntityModifier(Utility.getInstance()
						.zoomInOutModifier());
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Opens a new SelectStickScene on release. This button is attached only by the
				// reverse lid's finish callback, so it can be touched only after the cakes appear.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP
						&& pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					ResourceManager.getInstance().buttonSound.play();
					SceneManager.getInstance().showScene(
							new SelectStickScene());
				}

				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(forward);
		// -------------------------------
		// Attaching the BackgroundSprite
		// -------------------------------
		attachChild(bgSprite);
		attachChild(bottle);
		attachChild(lidForward);
		attachChild(smoke2);
		attachChild(lidReverse);
		attachChild(back);
		attachChild(hand);
		// -------------------------------
		// Loop for attaching mold holes
		// -------------------------------
		for (int i = 0; i < 6; i++) {
			holes.add(
					i,
					new Sprite(
							Utility.getInstance().getX(0,
									ResourceManager.getInstance().cameraWidth),
							Utility.getInstance().getY(0,
									ResourceManager.getInstance().cameraHeight),
							ResourceManager.getInstance().mPouringTexturePackTextureRegionLibrary
									.get(20), ResourceManager.getInstance().engine
									.getVertexBufferObjectManager()) {
						public void onAttached() {
							Utility.getInstance().setHeightAndWidth(this);
							PouringScene.this.registerTouchArea(this);
							super.onAttached();
						}

						public void onDetached() {
							PouringScene.this.unregisterTouchArea(this);
							super.onDetached();
						}

						@Override
						public boolean onAreaTouched(
								TouchEvent pSceneTouchEvent,
								float pTouchAreaLocalX, float pTouchAreaLocalY) {
							// Inside this anonymous class, attachChild, getX and getY act on the
							// hole itself, while unregisterTouchArea resolves to the scene. As a
							// result the mixture becomes a child of the hole, and the hole stops
							// taking taps after one pour.
							if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
								hand.setVisible(false);
								// The mixture region is flavour + 8 in the pouring library
								// (flavour 2 picks region 10). It sits at getX(6), getY(-4)
								// relative to the hole and starts fully transparent.
								mixture = new Sprite(
										Utility.getInstance()
												.getX(6,
														ResourceManager
																.getInstance().cameraWidth),
										Utility.getInstance()
												.getY(-4,
														ResourceManager
																.getInstance().cameraHeight),
										ResourceManager.getInstance().mPouringTexturePackTextureRegionLibrary
												.get(ResourceManager
														.getInstance().flavour + 8),
										ResourceManager.getInstance().engine
												.getVertexBufferObjectManager());
								Utility.getInstance().setHeightAndWidth(
										mixture);
								attachChild(mixture);
								// Unflips the bottle, shows the layer and plays the layer frames
								// once at 150 ms each.
								bottle.setFlipped(false, false);
								mixture.setAlpha(0f);
								layer.setVisible(true);
								layer.animate(150, false,
										new IAnimationListener() {
											@Override
											public void onAnimationStarted(
													final AnimatedSprite pAnimatedSprite,
													final int pInitialLoopCount) {
												pourCount = pourCount + 1;
											}

											@Override
											public void onAnimationLoopFinished(
													final AnimatedSprite pAnimatedSprite,
													final int pRemainingLoopCount,
													final int pInitialLoopCount) {
											}

											@Override
											public void onAnimationFrameChanged(
													final AnimatedSprite pAnimatedSprite,
													final int pOldFrameIndex,
													final int pNewFrameIndex) {
											}

											@Override
											public void onAnimationFinished(
													final AnimatedSprite pAnimatedSprite) {
												layer.setVisible(false);
												// More than five pours means all six holes have been
												// tapped, because each hole unregisters itself after
												// its tap.
												if (pourCount > 5) {
													// The lid gets hole 4's z-index plus one, the
													// highest value any hole receives in onLoadScene,
													// and sortChildren applies it so the lid draws over
													// every mold.
													lidForward
															.setZIndex(holes
																	.get(4)
																	.getZIndex() + 1);
													PouringScene.this.sortChildren();
													bottle.setVisible(false);
													lidForward
															.animate(
																	150,
																	false,
																	new IAnimationListener() {
																		@Override
																		public void onAnimationStarted(
																				final AnimatedSprite pAnimatedSprite,
																				final int pInitialLoopCount) {
																		}

																		@Override
																		public void onAnimationLoopFinished(
																				final AnimatedSprite pAnimatedSprite,
																				final int pRemainingLoopCount,
																				final int pInitialLoopCount) {
																		}

																		@Override
																		public void onAnimationFrameChanged(
																				final AnimatedSprite pAnimatedSprite,
																				final int pOldFrameIndex,
																				final int pNewFrameIndex) {
																		}

																		@Override
																		public void onAnimationFinished(
																				final AnimatedSprite pAnimatedSprite) {
																			// Smoke loops without end (true) until it is stopped
																			// when animationCount reaches 10.
																			smoke.setVisible(true);
																			smoke.animate(
																					150,
																					true,
																					new IAnimationListener() {
																						@Override
																						public void onAnimationStarted(
																								final AnimatedSprite pAnimatedSprite,
																								final int pInitialLoopCount) {
																							// Steam sound starts looping together with the
																							// smoke; the steamMusic flag on ResourceManager is
																							// set true here and false when the steam pauses.
																							ResourceManager
																							.getInstance().steam
																							.play();
																							ResourceManager
																							.getInstance().steam
																							.setLooping(true);
																							ResourceManager
																							.getInstance().steamMusic = true;
																						}

																						@Override
																						public void onAnimationLoopFinished(
																								final AnimatedSprite pAnimatedSprite,
																								final int pRemainingLoopCount,
																								final int pInitialLoopCount) {
																							if (animationCount == 10) {
																								ResourceManager
																								.getInstance().steam
																								.pause();
																								ResourceManager
																								.getInstance().steamMusic = false;
																								smoke.stopAnimation();
																								smoke.setVisible(false);
																								// The forward lid is hidden and the reverse lid is
																								// shown above hole 4 after sorting, so the opening
																								// animation draws over the molds.
																								lidForward
																										.setVisible(false);
																								lidReverse
																										.setZIndex(holes
																												.get(4)
																												.getZIndex() + 1);
																								lidReverse
																										.setVisible(true);
																								PouringScene.this.sortChildren();
																								lidReverse
																										.animate(
																												150,
																												false,
																												new IAnimationListener() {
																													@Override
																													public void onAnimationStarted(
																															final AnimatedSprite pAnimatedSprite,
																															final int pInitialLoopCount) {
																														// As the lid opens, the second smoke plays once
																														// through, and the forward lid is reset to frame 0
																														// so it shows its first frame when it is shown
																														// again.
																														smoke2.setVisible(true);
																														smoke2.animate(150);
																														lidForward
																														.setCurrentTileIndex(0);
																														// In each hole, child 0 is the mixture attached when
																														// that hole was tapped. It is hidden and a cake from
																														// region flavour + 1 (flavour 2 gives region 3) is
																														// attached at getX(6), getY(-27); the cakes field
																														// ends up holding only the last one.
																														for (int i = 0; i < 6; i++) {
																															cakes = new Sprite(
																																	Utility.getInstance()
																																	.getX(6,
																																			ResourceManager
																																			.getInstance().cameraWidth),
																																			Utility.getInstance()
																																			.getY(-27,
																																					ResourceManager
																																					.getInstance().cameraHeight),
																																					ResourceManager.getInstance().mPouringTexturePackTextureRegionLibrary
																																					.get(ResourceManager
																																							.getInstance().flavour + 1),
																																							ResourceManager.getInstance().engine
																																							.getVertexBufferObjectManager());
																															Utility.getInstance()
																															.setHeightAndWidth(cakes);
																															holes.get(i)
																															.getChildByIndex(0)
																															.setVisible(
																																	false);
																															holes.get(i)
																															.attachChild(cakes);
																														}
																													}

																													@Override
																													public void onAnimationLoopFinished(
																															final AnimatedSprite pAnimatedSprite,
																															final int pRemainingLoopCount,
																															final int pInitialLoopCount) {
																													}

																													@Override
																													public void onAnimationFrameChanged(
																															final AnimatedSprite pAnimatedSprite,
																															final int pOldFrameIndex,
																															final int pNewFrameIndex) {
																													}

																													@Override
																													public void onAnimationFinished(
																															final AnimatedSprite pAnimatedSprite) {
																														// Swaps the lids back and attaches forward, whose
																														// onAttached then makes it touchable and starts its
																														// pulse.
																														lidReverse
																														.setVisible(false);
																														lidForward
																														.setVisible(true);
																														PouringScene.this.attachChild(forward);
																													}
																												});
																							} else {
																								// Counts this loop; the stop branch runs on the next
																								// loop end after the count reaches 10.
																								animationCount = animationCount + 1;
																							}
																						}

																						@Override
																						public void onAnimationFrameChanged(
																								final AnimatedSprite pAnimatedSprite,
																								final int pOldFrameIndex,
																								final int pNewFrameIndex) {
																						}

																						@Override
																						public void onAnimationFinished(
																								final AnimatedSprite pAnimatedSprite) {

																						}
																					});
																		}
																	});
												}
											}
										});
								// Fades the mixture alpha from 0 to 1 over 0.3 seconds.
								mixture.registerEntityModifier(new AlphaModifier(
										0.3f, 0f, 1f));
								// Moves the bottle to the hole's x and to the hole's y minus
								// getY(80) minus the bottle height, so the bottle's lower edge
								// sits getY(80) above the hole's top.
								bottle.setPosition(
										getX(),
										(getY() - Utility
												.getInstance()
												.getY(80,
														ResourceManager
																.getInstance().cameraHeight))
												- bottle.getHeight());
								// Taken off the scene's touch areas so this hole cannot be poured
								// twice and push pourCount up again.
								unregisterTouchArea(this);
							}
							return true;
						}
					});
			// Attaching triggers the onAttached override above, which sizes and registers the
			// hole.
			attachChild(holes.get(i));
		}
		// Each hole position passes a design coordinate and the camera size to Utility.getX and
		// getY.
		holes.get(0).setPosition(
				Utility.getInstance().getX(120,
						ResourceManager.getInstance().cameraWidth),
				Utility.getInstance().getY(570,
						ResourceManager.getInstance().cameraHeight));

		holes.get(1).setPosition(
				Utility.getInstance().getX(110,
						ResourceManager.getInstance().cameraWidth),
				Utility.getInstance().getY(620,
						ResourceManager.getInstance().cameraHeight));

		holes.get(2).setPosition(
				Utility.getInstance().getX(200,
						ResourceManager.getInstance().cameraWidth),
				Utility.getInstance().getY(590,
						ResourceManager.getInstance().cameraHeight));
		holes.get(3).setPosition(
				Utility.getInstance().getX(220,
						ResourceManager.getInstance().cameraWidth),
				Utility.getInstance().getY(550,
						ResourceManager.getInstance().cameraHeight));
		// Worked from the default z-index 0: hole 3 stays 0, hole 2 becomes 1, hole 4 becomes 2,
		// the bottle becomes hole 5's 0 plus 1, and the hand becomes 5. Each sortChildren call
		// reorders drawing to match.
		holes.get(2).setZIndex(holes.get(3).getZIndex() + 1);
		sortChildren();

		holes.get(4).setPosition(
				Utility.getInstance().getX(230,
						ResourceManager.getInstance().cameraWidth),
				Utility.getInstance().getY(630,
						ResourceManager.getInstance().cameraHeight));
		holes.get(4).setZIndex(holes.get(2).getZIndex() + 1);
		sortChildren();

		holes.get(5).setPosition(
				Utility.getInstance().getX(310,
						ResourceManager.getInstance().cameraWidth),
				Utility.getInstance().getY(580,
						ResourceManager.getInstance().cameraHeight));
		bottle.setZIndex(holes.get(5).getZIndex() + 1);
		// The hand is placed at hole 3's right edge minus getX(10), and getY(35) above that hole's
		// top, pointing at it.
		hand.setPosition(
				holes.get(3).getX()
						+ holes.get(3).getWidth()
						- Utility.getInstance().getX(10,
								ResourceManager.getInstance().cameraWidth),
				holes.get(3).getY()
						- Utility.getInstance().getY(35,
								ResourceManager.getInstance().cameraHeight));
		// Adding five lifts the hand above the bottle and every hole, so the hint is never
		// covered.
		hand.setZIndex(hand.getZIndex() + 5);
		sortChildren();
	}

	@Override
	public void onShowScene() {
	
	}

	@Override
	public void onHideScene() {

	}

	@Override
	public void onUnloadScene() {
		// Frees the pouring textures and libraries that onLoadScene asked ResourceManager to load.
		ResourceManager.getInstance().unloadPouringResources();
		// The atlas is unloaded and the reference cleared only when it is on hardware; otherwise
		// pointer keeps its value.
		if (pointer != null) {
			if (pointer.isLoadedToHardware()) {
				pointer.unload();
				pointer = null;
			}
		}
	}

	// -------------------------------
	// Loading Overlay Scene
	// -------------------------------
	@Override
	public Scene onLoadingScreenLoadAndShown() {
		// Returns null instead of a loading overlay scene.
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {

	}

}
