/*
 * Builds the finished cake-pop screen from choices held in ResourceManager (flavour, stick,
 * coating, face, placed toppings) and offers four buttons: back to eating, main menu, make
 * another, and set as wallpaper. onLoadScene loads textures, creates every sprite, then attaches
 * them. Many sprites halve their size and position inside onAttached, so values set before
 * attachment are halved afterwards. The main-menu and make-more buttons reset shared
 * ResourceManager selection state on the update thread before switching scenes. The wallpaper
 * button hides the buttons, captures the screen through Utility.save, then restores them and sets
 * the wallpaper in the capture callback.
 */
package com.talvezo.fruit.cakepop.maker;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.apptentive.android.sdk.Apptentive;
import com.talvezo.fruit.cakepop.maker.utility.Utility;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.input.touch.TouchEvent;

/**
 * Exposes a static INSTANCE, but the constructor is public, so other instances can be created
 * separately from it.
 */
public class ShareScene extends ManagedScene {
	public static ShareScene getInstance() {
		return INSTANCE;
	}

	private static final ShareScene INSTANCE = new ShareScene();
	private Sprite bgSprite;
	private Sprite cartoon;
	private Sprite stick;
	private Sprite flavouredCakePop;
	private Sprite largeCoating;
	private Sprite largeFace;
	private Sprite back;
	/**
	 * Filled in onLoadScene with one sprite per entry of ResourceManager.largeToppings, inserted
	 * at index i.
	 */
	ArrayList<Sprite> largeToppingsLocal = new ArrayList<Sprite>();
	private Sprite mainMenu, makeMore;
	/**
	 * Assigned on the UI thread when the wallpaper button is released, and dismissed from the
	 * screen-capture callbacks.
	 */
	ProgressDialog progressDialog;
	private Sprite wallpaper;

	/**
	 * With action-down binding on, a drag keeps sending move events to the touch area that got the
	 * initial press, so the cake pop follows the finger even when it moves faster than the sprite.
	 */
	public ShareScene() {
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
	}

	@Override
	public Scene onLoadingScreenLoadAndShown() {
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {
	}

	/**
	 * Holds the latest touch point in scene coordinates; written by the cake pop's touch handler
	 * on every event.
	 */
	float[] coordinates;

	@Override
	public void onLoadScene() {
		// Textures must be loaded before the sprites below read their texture regions from
		// ResourceManager.
		ResourceManager.getInstance().loadToppingResources();
		ResourceManager.getInstance().loadLargeToppingsResources();
		ResourceManager.getInstance().loadEatingResources();

		bgSprite = new Sprite(0, 0,
				ResourceManager.getInstance().bgTextureRegion,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(bgSprite);

		cartoon = new Sprite(Utility.getInstance().getX(15,
				ResourceManager.getInstance().cameraWidth), Utility
				.getInstance().getY(100,
						ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().cartoonTextureRegion,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(cartoon);

		// The texture is taken from the topping library at the stick value plus 7. Its position is
		// overwritten by the cake pop's onAttached and then halved by its own onAttached.
		stick = new Sprite(Utility.getInstance().getX(0,
				ResourceManager.getInstance().cameraWidth), Utility
				.getInstance().getY(0,
						ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mToppingTextureRegionLibrary
						.get(ResourceManager.getInstance().stick + 7),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				// Halving runs after the parent's onAttached has already set this sprite's
				// position, so that position also ends up halved.
				setWidth(getWidth() / 2);
				setHeight(getHeight() / 2);
				setX(getX() / 2);
				setY(getY() / 2);
				registerTouchArea(stick);
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(stick);
				super.onDetached();
			}
		};
		Utility.getInstance().setHeightAndWidth(stick);

		// The position given here is replaced by the centring call below, and the texture index is
		// the stored flavour minus one.
		flavouredCakePop = new Sprite(Utility.getInstance().getX(180,
				ResourceManager.getInstance().cameraWidth)
				- stick.getX(), Utility.getInstance().getY(150,
				ResourceManager.getInstance().cameraHeight)
				- stick.getY(), ResourceManager.getInstance().mToppingTextureRegionLibrary
				.get((ResourceManager.getInstance().flavour) - 1),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				setWidth(getWidth() / 2);
				setHeight(getHeight() / 2);
				setX(getX() / 2);
				setY(getY() / 2);
				// Runs after this sprite has halved itself, so the stick is placed at the halved
				// cake's bottom edge. Example: cake 200 wide becomes 100 and stick 40 wide gives x
				// = 100 - 20 = 80. The stick's own onAttached then halves that to 40.
				stick.setPosition(flavouredCakePop.getWidth()
						- stick.getWidth() / 2, flavouredCakePop.getHeight());
				registerTouchArea(flavouredCakePop);
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(flavouredCakePop);
				super.onDetached();
			}

			// Only ACTION_MOVE repositions the sprite, centring it on the finger. Because it is a
			// direct child of the scene, scene coordinates can be used as its position. Returning
			// true consumes every action.
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				coordinates = convertLocalToSceneCoordinates(pTouchAreaLocalX,
						pTouchAreaLocalY);
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_MOVE:
					setPosition(coordinates[0] - getWidth() / 2,
							coordinates[1] - getHeight() / 2);
					break;
				}
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(flavouredCakePop);

		// Centring uses the size before attachment, and onAttached then halves both size and
		// position. Example: camera width 800 and width 200 give x = 300, which becomes x = 150
		// with width 100.
		flavouredCakePop.setPosition(ResourceManager.getInstance().cameraWidth
				/ 2 - flavouredCakePop.getWidth() / 2,
				ResourceManager.getInstance().cameraHeight / 2
						- flavouredCakePop.getHeight() / 2);

		largeCoating = new Sprite(Utility.getInstance().getY(0,
				ResourceManager.getInstance().cameraWidth), Utility
				.getInstance().getY(-10,
						ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().largeCoatingsTextureRegion,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(largeCoating);
		// Halved here rather than in onAttached, and unlike the face its position is left
		// unhalved.
		largeCoating.setWidth(largeCoating.getWidth() / 2);
		largeCoating.setHeight(largeCoating.getHeight() / 2);

		largeFace = new Sprite(Utility.getInstance().getY(0,
				ResourceManager.getInstance().cameraWidth), Utility
				.getInstance().getY(0,
						ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().largeFacesTextureRegion,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(largeFace);
		largeFace.setWidth(largeFace.getWidth() / 2);
		largeFace.setHeight(largeFace.getHeight() / 2);
		// Position is halved before attachment, since this sprite has no onAttached override.
		largeFace.setX(largeFace.getX() / 2);
		largeFace.setY(largeFace.getY() / 2);

		back = new Sprite(Utility.getInstance().getX(0,
				ResourceManager.getInstance().cameraWidth), Utility
				.getInstance().getY(400,
						ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mToppingTextureRegionLibrary
						.get(17),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				registerTouchArea(back);
				back.registerEntityModifier(Utility.getInstance()
						.zoomInOutModifier());
				super.onAttached();

			}

			@Override
			public void onDetached() {
				unregisterTouchArea(back);
				back.unregisterEntityModifier(Utility.getInstance()
						.zoomInOutModifier());
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// On release, plays the button sound and shows a newly constructed EatingScene.
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_UP:
					ResourceManager.getInstance().buttonSound.play();
					SceneManager.getInstance().showScene(new EatingScene());
					break;
				}
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(back);

		mainMenu = new Sprite(Utility.getInstance().getX(0,
				ResourceManager.getInstance().cameraWidth), Utility
				.getInstance().getY(20,
						ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mEatingTextureRegionLibrary
						.get(1),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				registerTouchArea(mainMenu);
				registerEntityModifier(Utility.getInstance()
						.zoomInOutModifier());
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(mainMenu);
				unregisterEntityModifier(Utility.getInstance()
						.zoomInOutModifier());
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_UP:
					// Runs on the update thread so the shared lists are cleared and the scene is
					// switched between engine updates rather than during a touch callback. This
					// path also pauses gameplay music, flags main-menu music and unloads eating
					// resources before showing the MainMenu instance.
					ResourceManager.getInstance().engine
							.runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									ResourceManager.getInstance().toppingsXPosition.clear();
									ResourceManager.getInstance().toppingsYPosition.clear();
									ResourceManager.getInstance().largeToppingsSprite.clear();
									ResourceManager.getInstance().largeToppings.clear();
									ResourceManager.getInstance().toppingIndex=0;
									ResourceManager.getInstance().bgs=0;
									ResourceManager.getInstance().largeCoatings=0;
									ResourceManager.getInstance().largeFaces=0;
									ResourceManager.getInstance().buttonSound.play();
									ResourceManager.getInstance().gamePlayMusic.pause();
									ResourceManager.getInstance().mainMenuMusic = true;
									ResourceManager.getInstance().unloadEatingResources();
									SceneManager.getInstance().showScene( MainMenu.getInstance());
								}
							});
					// The Apptentive rating prompt is Android UI, so it is posted to the UI
					// thread. It is independent of the update-thread runnable above, and the two
					// can finish in either order.
					ResourceManager.getInstance().activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Apptentive.getRatingModule().run(ResourceManager.getInstance().activity);
						}
					});
					break;
				}
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(mainMenu);

		makeMore = new Sprite(Utility.getInstance().getX(300,
				ResourceManager.getInstance().cameraWidth), Utility
				.getInstance().getY(30,
						ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mEatingTextureRegionLibrary
						.get(2),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				registerTouchArea(makeMore);
				registerEntityModifier(Utility.getInstance()
						.zoomInOutModifier());
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(makeMore);
				unregisterEntityModifier(Utility.getInstance()
						.zoomInOutModifier());
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_UP:
					// Performs the same selection reset as the main-menu button but leaves music
					// and eating resources alone. It then starts a new SelectFlavourScene.
					ResourceManager.getInstance().engine
							.runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									ResourceManager.getInstance().toppingsXPosition.clear();
									ResourceManager.getInstance().toppingsYPosition.clear();
									ResourceManager.getInstance().largeToppingsSprite.clear();
									ResourceManager.getInstance().largeToppings.clear();
									ResourceManager.getInstance().toppingIndex=0;
									ResourceManager.getInstance().bgs=0;
									ResourceManager.getInstance().largeCoatings=0;
									ResourceManager.getInstance().largeFaces=0;
									ResourceManager.getInstance().buttonSound.play();
									SceneManager
											.getInstance()
											.showScene(
													new SelectFlavourScene());
								}
							});
					ResourceManager.getInstance().activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Apptentive.getRatingModule().run(ResourceManager.getInstance().activity);
						}
					});
					break;
				}
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(makeMore);
		
		wallpaper = new Sprite(Utility.getInstance().getX(150,
				ResourceManager.getInstance().cameraWidth), Utility
				.getInstance().getY(50,
						ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().wallpaperTextureRegion,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				registerTouchArea(wallpaper);
				registerEntityModifier(Utility.getInstance()
						.zoomInOutModifier());
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(wallpaper);
				unregisterEntityModifier(Utility.getInstance()
						.zoomInOutModifier());
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_UP:
					// Buttons are hidden so the capture shows only the background, the cartoon and
					// the cake pop.
					wallpaper.setVisible(false);
					mainMenu.setVisible(false);
					makeMore.setVisible(false);
					back.setVisible(false);
					// A ProgressDialog has to be created on the UI thread, so progressDialog is assigned
					// there rather than here.
					ResourceManager.getInstance().activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
					progressDialog = ProgressDialog.show(ResourceManager.getInstance().activity, "Please Wait....", "Personalizing your Wallpaper",true);
						}
					});
					
					// Both outcomes make the four buttons visible again and dismiss the dialog.
					// Only success changes the wallpaper.
					ScreenCapture.IScreenCaptureCallback onsavingFileForWallpaper = new ScreenCapture.IScreenCaptureCallback() {
						@Override
						public void onScreenCaptured(String pFilePath) {
							WallpaperManager.getInstance(ResourceManager.getInstance().context);
							wallpaper.setVisible(true);
							mainMenu.setVisible(true);
							makeMore.setVisible(true);
							back.setVisible(true);
							progressDialog.dismiss();
							try {
								// Decodes a fixed file under external storage named c.png rather
								// than using pFilePath. An IOException from setWallpaper is only
								// printed.
								ResourceManager.getInstance().context.setWallpaper(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/Fruit Cake Pop/c.png"));
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public void onScreenCaptureFailed(String pFilePath, Exception pException) {
							wallpaper.setVisible(true);
							mainMenu.setVisible(true);
							makeMore.setVisible(true);
							back.setVisible(true);
							progressDialog.dismiss();
						}
					};
						// Captures the scene at the camera's size, truncated to int, under the
						// name "c", and reports back through the callback above.
						Utility.save(ShareScene.this,ResourceManager.getInstance().activity, (int) ResourceManager.getInstance().cameraWidth,(int) ResourceManager.getInstance().cameraHeight,onsavingFileForWallpaper,"c");
					break;
				}
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(wallpaper);

		// Siblings draw in attach order, so the background comes first and the buttons attached
		// later draw over the cake pop.
		attachChild(bgSprite);
		attachChild(cartoon);
		attachChild(back);
		attachChild(flavouredCakePop);
		// Attaching the stick here runs the cake pop's onAttached first, which positions the stick
		// before the stick halves itself.
		flavouredCakePop.attachChild(stick);
		stick.setZIndex(flavouredCakePop.getZIndex() - 1);
		flavouredCakePop.attachChild(largeCoating);
		sortChildren();
		attachChild(mainMenu);
		attachChild(makeMore);
		attachChild(wallpaper);
		// Each stored topping position is shifted into the cake pop's local space using its
		// already-halved position, scaled by 1.9 and 1.8, and then halved again in onAttached.
		// Example: x 400 with pop x 150 gives 400 - 285 = 115, then 57.5. The stored topping
		// values are 1-based texture indices, and toppingsXPosition and toppingsYPosition need at
		// least as many entries as largeToppings.
		for (int i = 0; i < ResourceManager.getInstance().largeToppings.size(); i++) {
			largeToppingsLocal.add(i, new Sprite(ResourceManager.getInstance().toppingsXPosition.get(i)
					- (flavouredCakePop.getX() * 1.9f), ResourceManager
					.getInstance().toppingsYPosition.get(i)
					- (flavouredCakePop.getY() * 1.8f),
					ResourceManager.getInstance().largeToppingsTextureRegionLibrary
							.get(ResourceManager.getInstance().largeToppings.get(i) - 1),
					ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
				@Override
				public void onAttached() {
					setWidth(getWidth() / 2);
					setHeight(getHeight() / 2);
					setX(getX() / 2);
					setY(getY() / 2);
					super.onAttached();
				}
			});
			Utility.getInstance().setHeightAndWidth(largeToppingsLocal.get(i));
			flavouredCakePop.attachChild(largeToppingsLocal.get(i));
		}
		// Attached after the toppings so the face draws over them.
		flavouredCakePop.attachChild(largeFace);
	}

	@Override
	public void onShowScene() {
	}

	@Override
	public void onHideScene() {
	}

	@Override
	public void onUnloadScene() {
		// Releases the topping and eating textures that onLoadScene loaded.
		ResourceManager.getInstance().unloadToppingResources();
		ResourceManager.getInstance().unloadEatingResources();
	}
}
