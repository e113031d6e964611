/*
 * Final screen of the cake-pop flow: it rebuilds the finished cake pop from the build state held
 * in ResourceManager (flavour, stick, coating, faces and the parallel topping lists) and adds
 * share, back, eat, main-menu and make-more buttons. Each button registers its own touch area and
 * starts a zoom modifier when attached, and acts only on ACTION_UP. Eating hides the buttons,
 * shows a progress dialog and chains two screen saves before opening EatingDialog. Back, main menu
 * and make more each reset the shared build state before switching scenes, so onLoadScene must run
 * while that state is still filled in.
 */
package com.talvezo.fruit.cakepop.maker;

import android.app.ProgressDialog;

import com.apptentive.android.sdk.Apptentive;
import com.flurry.android.FlurryAgent;
import com.talvezo.fruit.cakepop.maker.utility.Utility;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.input.touch.TouchEvent;

public class EatingScene extends ManagedScene{
	private Sprite back;
	private Sprite share;
	private Sprite bgSprite;
	private Sprite stick;
	private Sprite flavouredCakePop;
	private Sprite largeCoating;
	private Sprite largeFaces;
	/**
	 * One sprite per entry of ResourceManager.largeToppings, at the same index; the eat callbacks
	 * walk this list using largeToppings.size(), so the two must keep the same length while the
	 * scene is shown.
	 */
	ArrayList<Sprite> largeToppingsLocal=new ArrayList<Sprite>();
	private Sprite eating;
	private Sprite mainMenu;
	private Sprite makeMore;
	/**
	 * Assigned on the Android UI thread from the eat handler and dismissed in whichever capture
	 * callback ends the save chain.
	 */
	ProgressDialog progressDialog;
	public EatingScene(){
		// With binding on ACTION_DOWN, the move and up events of a touch keep going to the area
		// the finger went down on, so a button still gets its ACTION_UP after a small slide.
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		
	}

	@Override
	public void onLoadScene() {
	
		// These loads come first because every sprite below takes its texture region from the
		// libraries they fill.
		ResourceManager.getInstance().loadToppingResources();
		ResourceManager.getInstance().loadLargeToppingsResources();
		ResourceManager.getInstance().loadEatingResources();
		bgSprite=new Sprite(0,0,ResourceManager.getInstance().bgTextureRegion,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(bgSprite);
		stick=new Sprite(Utility.getInstance().getX(232,ResourceManager.getInstance().cameraWidth),Utility.getInstance().getY(325,ResourceManager.getInstance().cameraHeight),ResourceManager.getInstance().mToppingTextureRegionLibrary.get(ResourceManager.getInstance().stick+7),ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(stick);
		// Share button: tapping it opens a DialogScene with "share" as a child scene, modal for
		// drawing, updating and touch, so this scene's buttons get no touches while it is open.
		share=new Sprite(Utility.getInstance().getX(180,ResourceManager.getInstance().cameraWidth),Utility.getInstance().getY(50,ResourceManager.getInstance().cameraHeight),ResourceManager.getInstance().mEatingTextureRegionLibrary.get(3),ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				

				registerTouchArea(share);
				
				
				share.registerEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onAttached();
			}

			@Override
			public void onDetached() {
				
				unregisterTouchArea(share);
				share.unregisterEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onDetached();
			}
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Only the release acts, but returning true for every action keeps down and move
				// events from reaching other areas.
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
					ResourceManager.getInstance().buttonSound.play();
					
					setChildScene(new DialogScene(EatingScene.this,"share"), true, true, true);
				}
				
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(share);
		
		// The flavour is stored 1-based, so flavour 1 picks region 0 of the topping library.
		flavouredCakePop=new Sprite(Utility.getInstance().getX(145,ResourceManager.getInstance().cameraWidth),Utility.getInstance().getY(280,ResourceManager.getInstance().cameraHeight),ResourceManager.getInstance().mToppingTextureRegionLibrary.get(ResourceManager.getInstance().flavour-1),ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(flavouredCakePop);
		// Back button: it clears the whole build state inline and opens a new ToppingScene,
		// whereas main menu and make more post their reset to the update thread.
		back=new Sprite(Utility.getInstance().getX(0,ResourceManager.getInstance().cameraWidth),Utility.getInstance().getY(400,ResourceManager.getInstance().cameraHeight),ResourceManager.getInstance().mToppingTextureRegionLibrary.get(17),ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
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
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
					ResourceManager.getInstance().buttonSound.play();
					// The position lists and largeToppings are parallel and are cleared together,
					// so the next scene starts with empty lists and all counters at 0.
					ResourceManager.getInstance().toppingsXPosition.clear();
					ResourceManager.getInstance().toppingsYPosition.clear();
					ResourceManager.getInstance().largeToppingsSprite.clear();
					ResourceManager.getInstance().largeToppings.clear();
					ResourceManager.getInstance().toppingIndex=0;
					ResourceManager.getInstance().largeCoatings=0;
					ResourceManager.getInstance().largeFaces=0;
					ResourceManager.getInstance().bgs=0;

					SceneManager.getInstance().showScene(new ToppingScene());
				}
				
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(back);
		// Attached to flavouredCakePop below, so its 0,0 position is relative to the cake pop
		// rather than to the scene.
		largeCoating=new Sprite(Utility.getInstance().getY(0,ResourceManager.getInstance().cameraWidth),Utility.getInstance().getY(0,ResourceManager.getInstance().cameraHeight),ResourceManager.getInstance().largeCoatingsTextureRegion,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(largeCoating);
		largeFaces=new Sprite(Utility.getInstance().getY(230,ResourceManager.getInstance().cameraWidth),Utility.getInstance().getY(270,ResourceManager.getInstance().cameraHeight),ResourceManager.getInstance().largeFacesTextureRegion,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(largeFaces);
		// Eat button: saves screen capture "a" with the full cake pop, then capture "b" with the
		// pop hidden, then opens EatingDialog.
		eating=new Sprite(Utility.getInstance().getX(340,ResourceManager.getInstance().cameraWidth),Utility.getInstance().getY(450,ResourceManager.getInstance().cameraHeight),ResourceManager.getInstance().mEatingTextureRegionLibrary.get(0),ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				
				registerTouchArea(this);
				this.registerEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onAttached();
			}

			@Override
			public void onDetached() {
				
				unregisterTouchArea(this);
				this.unregisterEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onDetached();
			}
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
					FlurryAgent.logEvent("eat");
				
					ResourceManager.getInstance().buttonSound.play();
					// The buttons are hidden before saving so they appear in neither capture.
					eating.setVisible(false);
					back.setVisible(false);
					share.setVisible(false);
					// A ProgressDialog has to be created on the Android UI thread, so it is posted
					// there instead of being shown from the touch callback.
					ResourceManager.getInstance().activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							progressDialog=ProgressDialog.show(ResourceManager.getInstance().activity, "Please Wait....", "Preparing Your Fruit Cake Pop", true);
						}
					});
					// First capture shows the whole cake pop; the second one is taken with it hidden
					ScreenCapture.IScreenCaptureCallback onsavingFirstFile=new ScreenCapture.IScreenCaptureCallback() {
						
						// A failed capture brings the buttons back and drops the progress dialog.
						@Override
						public void onScreenCaptureFailed(String pFilePath, Exception pException) {
							eating.setVisible(true);
							back.setVisible(true);
							share.setVisible(true);
							progressDialog.dismiss();
						}
						
						@Override
						public void onScreenCaptured(String pFilePath) {
							// Hiding the pop, its coating, faces and toppings leaves only the
							// background and stick for the second capture.
							flavouredCakePop.setVisible(false);
							largeCoating.setVisible(false);
							largeFaces.setVisible(false);
							// The bound comes from largeToppings, which matches largeToppingsLocal
							// only because onLoadScene built one sprite per entry.
							for(int i=0;i<ResourceManager.getInstance().largeToppings.size();i++){
								largeToppingsLocal.get(i).setVisible(false);
							}
							// The second save is started from inside the first one's success
							// callback, so "b" is only taken after "a" finished and the two
							// captures never overlap.
							Utility.save(EatingScene.this,ResourceManager.getInstance().activity,(int)ResourceManager.getInstance().cameraWidth,(int)ResourceManager.getInstance().cameraHeight,new ScreenCapture.IScreenCaptureCallback(){
								private EatingDialog dial;
								// The cake pop comes back with the buttons, as before the first capture.
								@Override
								public void onScreenCaptureFailed(String pFilePath, Exception pException) {
									flavouredCakePop.setVisible(true);
									largeCoating.setVisible(true);
									largeFaces.setVisible(true);
									for(int i=0;i<ResourceManager.getInstance().largeToppings.size();i++){
										largeToppingsLocal.get(i).setVisible(true);
									}
									eating.setVisible(true);
									back.setVisible(true);
									share.setVisible(true);
									progressDialog.dismiss();
								}
								
								@Override
								public void onScreenCaptured(String pFilePath) {
									// The progress dialog goes away first, and the eating dialog
									// then covers the screen until it dismisses itself.
									progressDialog.dismiss();
									dial=new EatingDialog(ResourceManager.getInstance().activity);
									dial.show();

								}},"b");

						}
					};
					// Starts the chain; everything after this happens in the callbacks of
					// onsavingFirstFile.
					Utility.save(EatingScene.this,ResourceManager.getInstance().activity,(int)ResourceManager.getInstance().cameraWidth,(int)ResourceManager.getInstance().cameraHeight,onsavingFirstFile,"a");
				}

				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(eating);

		// Main-menu button: resets the build state, pauses gameplay music, sets mainMenuMusic,
		// unloads the eating resources and shows the MainMenu singleton.
		mainMenu=new Sprite(Utility.getInstance().getX(0,ResourceManager.getInstance().cameraWidth),Utility.getInstance().getY(20,ResourceManager.getInstance().cameraHeight),ResourceManager.getInstance().mEatingTextureRegionLibrary.get(1),ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				
				registerTouchArea(this);
				this.registerEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onAttached();
			}

			@Override
			public void onDetached() {
				
				unregisterTouchArea(this);
				this.unregisterEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onDetached();
			}
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){

					// Scene switching and unloading are posted to the engine update thread, so
					// they run in the next update and not inside this touch callback.
					ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable(){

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
							ResourceManager.getInstance().mainMenuMusic=true;
							ResourceManager.getInstance().unloadEatingResources();
							SceneManager.getInstance().showScene(MainMenu.getInstance());

						}

					});
					// The rating module is posted to the Android UI thread; it runs independently
					// of the update-thread runnable above, with no fixed order between the two.
					ResourceManager.getInstance().activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Apptentive.getRatingModule().run(ResourceManager.getInstance().activity);
						}
					});

				}
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(mainMenu);
		// Make-more button: logs "reply", performs the same reset as main menu but leaves music
		// and eating resources alone, and opens a new SelectFlavourScene.
		makeMore=new Sprite(Utility.getInstance().getX(300,ResourceManager.getInstance().cameraWidth),Utility.getInstance().getY(30,ResourceManager.getInstance().cameraHeight),ResourceManager.getInstance().mEatingTextureRegionLibrary.get(2),ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				
				registerTouchArea(this);
				this.registerEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onAttached();
			}

			@Override
			public void onDetached() {
				
				unregisterTouchArea(this);
				this.unregisterEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onDetached();
			}
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
					FlurryAgent.logEvent("reply");

					ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable(){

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
							SceneManager.getInstance().showScene(new SelectFlavourScene());

						}

					});	
					ResourceManager.getInstance().activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Apptentive.getRatingModule().run(ResourceManager.getInstance().activity);
						}
					});

				}
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(makeMore);
		// Attach order is draw order: background, buttons, stick, then the cake pop with its
		// coating, so later children draw on top.
		attachChild(bgSprite);
		attachChild(back);
		attachChild(stick);
		attachChild(flavouredCakePop);
		flavouredCakePop.attachChild(largeCoating);
		attachChild(share);
		attachChild(eating);
		attachChild(mainMenu);
		attachChild(makeMore);

		// Builds each topping from the parallel lists at index i: a stored id of 3 takes region 2
		// and is placed at toppingsXPosition(i), toppingsYPosition(i), so both position lists need
		// at least as many entries as largeToppings.
		for(int i=0;i<ResourceManager.getInstance().largeToppings.size();i++){
			largeToppingsLocal.add(i,new Sprite(ResourceManager.getInstance().toppingsXPosition.get(i),ResourceManager.getInstance().toppingsYPosition.get(i),ResourceManager.getInstance().largeToppingsTextureRegionLibrary.get(ResourceManager.getInstance().largeToppings.get(i)-1),ResourceManager.getInstance().engine.getVertexBufferObjectManager()));
			Utility.getInstance().setHeightAndWidth(largeToppingsLocal.get(i));
			attachChild(largeToppingsLocal.get(i));
		}
		// Faces are attached last so they draw above the toppings and everything else.
		attachChild(largeFaces);
		
	}

	@Override
	public void onShowScene() {
		
	}

	@Override
	public void onHideScene() {
		
	}

	@Override
	public void onUnloadScene() {
		ResourceManager.getInstance().unloadToppingResources();
		ResourceManager.getInstance().unloadToppingResources();
		ResourceManager.getInstance().unloadEatingResources();
		
	}

	@Override
	public Scene onLoadingScreenLoadAndShown() {
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {
		
	}

}
