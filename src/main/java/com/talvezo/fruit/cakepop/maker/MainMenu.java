/*
 * Builds the game's main menu as one shared instance. onLoadScene loads sounds, starts looping
 * menu music, and lays out a background with three buttons stacked down the screen. Each button
 * registers its touch area and a zoom modifier when attached, and drops both when detached.
 * Buttons act only on release: play swaps menu music for gameplay music and shows flavour
 * selection, more-fun logs an event and opens a store page in another activity, and store opens a
 * modal child scene.
 */
package com.talvezo.fruit.cakepop.maker;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.flurry.android.FlurryAgent;
import com.talvezo.fruit.cakepop.maker.utility.Utility;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class MainMenu extends ManagedScene {

	// ===========================================================
	// Fields
	// ===========================================================

	// Singleton
	private static final MainMenu INSTANCE = new MainMenu();


	// Sprites
	private Sprite bgSprite,playButton,storeButton,moreFunButton;


	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static MainMenu getInstance() {
		return INSTANCE;
	}

	// ===========================================================
	// Constructors
	// ===========================================================

	public MainMenu() {
		// With binding on, the area or listener that receives ACTION_DOWN keeps receiving the rest
		// of that gesture, so each button's ACTION_UP check sees the release of a press that began
		// on it.
		this.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
	}

	// ===========================================================
	// ManagedScene's Abstract Methods Implementation
	// ===========================================================

	@Override
	public Scene onLoadingScreenLoadAndShown() {
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {
		// Do Nothing
	}

	@Override
	public void onLoadScene() {
		
		// Loading comes first because the menu music started below and the button sound used by
		// every button both come from this call.
		ResourceManager.getInstance().loadMusicAndSounds();
		
		// Playback exceptions are swallowed so a music failure does not stop the menu from being
		// built.
		try {
			ResourceManager.getInstance().mainMenuBgMusic.play();
			ResourceManager.getInstance().mainMenuBgMusic.setLooping(true);
		} catch (Exception e) {
		}

		// Loading Background
		bgSprite = new Sprite(0, 0,	ResourceManager.getInstance().mSplashTexturePackTextureRegionLibrary.get(0),ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(bgSprite);

		// Button Play
		playButton = new Sprite(Utility.getInstance().getX(20f, ResourceManager.getInstance().cameraWidth),Utility.getInstance().getY(480f, ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mSplashTexturePackTextureRegionLibrary.get(2),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {

			@Override
			public void onAttached() {
				// Registering on attach means a button can be tapped only while it is in the
				// scene.
				registerTouchArea(playButton);
				playButton.registerEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(playButton);
				playButton.unregisterEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onDetached();
			} 

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only the release acts, but returning true for every action consumes the whole
				// gesture.
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
					ResourceManager.getInstance().buttonSound.play();
					ResourceManager.getInstance().buttonSound.play();
					// Menu music is paused rather than stopped and the shared mainMenuMusic flag
					// is cleared, then gameplay music loops before the shared flavour scene is
					// shown.
					ResourceManager.getInstance().mainMenuBgMusic.pause();
					ResourceManager.getInstance().mainMenuMusic=false;
					ResourceManager.getInstance().gamePlayMusic.play();
					ResourceManager.getInstance().gamePlayMusic.setLooping(true);
					SceneManager.getInstance().showScene(SelectFlavourScene.getInstance());				}
				return true;
			}
		};
		// Sizing must happen before the next two lines read getWidth and getHeight, so the
		// more-fun position follows the adjusted size.
		Utility.getInstance().setHeightAndWidth(playButton);

		// More-fun sits a third of the play button's width to the right and a scaled 20-unit gap
		// below it; e.g. play at x=20 with width 300 gives xMoreFun = 120.
		float xMoreFun=playButton.getX()+(playButton.getWidth()/3);
		float yMoreFun=playButton.getY()+playButton.getHeight()+Utility.getInstance().getY(20, ResourceManager.getInstance().cameraHeight);

		// Button More Fun
		moreFunButton = new Sprite(xMoreFun, yMoreFun,
				ResourceManager.getInstance().mSplashTexturePackTextureRegionLibrary.get(1),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {

			@Override
			public void onAttached() {
				registerTouchArea(moreFunButton);
				moreFunButton.registerEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(moreFunButton);
				moreFunButton.unregisterEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onDetached();
			} 
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
					FlurryAgent.logEvent("more games");
					ResourceManager.getInstance().buttonSound.play();
					// An ACTION_VIEW intent for a store developer page is started from the shared
					// activity.
					Uri myUri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer");
					Intent myIntent = new Intent(Intent.ACTION_VIEW, myUri);
					ResourceManager.getInstance().activity.startActivity(myIntent);				}
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(moreFunButton);

		// Store follows the same rule relative to more-fun, so each lower button is shifted right
		// by a third of the one above.
		float xStore=moreFunButton.getX()+(moreFunButton.getWidth()/3);
		float yStore=moreFunButton.getY()+moreFunButton.getHeight()+Utility.getInstance().getY(20, ResourceManager.getInstance().cameraHeight);

		// Button Store
		storeButton = new Sprite(xStore, yStore,
				ResourceManager.getInstance().mSplashTexturePackTextureRegionLibrary.get(3),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {

			@Override
			public void onAttached() {
				registerTouchArea(storeButton);
				storeButton.registerEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(storeButton);
				storeButton.unregisterEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onDetached();
			} 

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
					FlurryAgent.logEvent("store");
					ResourceManager.getInstance().buttonSound.play();
					// A new StoreScene is built on each tap. The three true flags make it modal
					// for drawing, updating and touch, so the menu's own buttons stop reacting
					// while it is open.
					MainMenu.this.setChildScene(new StoreScene(MainMenu.this),true, true, true);

				}
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(storeButton);

		// Children draw in attach order, so the background goes first and stays behind the
		// buttons. Attaching also fires each button's onAttached, which registers its touch area.
		attachChild(bgSprite);
		attachChild(storeButton);
		attachChild(playButton);
		attachChild(moreFunButton);

	}// end of onLoadScene

	// ===========================================================
	// Override Methods
	// ===========================================================

	@Override
	public void onShowScene() {


	}

	@Override
	public void onHideScene() {
		// Do Nothing

	}

	@Override
	public void onUnloadScene() {
		// Do Nothing

	}


}//end of MainMenu
