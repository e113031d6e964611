/*
 * Builds an in-app store screen: a fixed background and header, with a transparent, vertically
 * scrollable box of seven purchase buttons between them. Each button passes its touch events to
 * one shared ClickDetector and SurfaceScrollDetector. The detectors' listeners flip the touchUp
 * flag, so lifting a finger starts a purchase only when no scroll is under way. A purchase
 * launches the billing helper's purchase flow with a product id, then clears the parent scene's
 * child scene. Store textures are loaded in the constructor and released in onUnloadScene.
 */
package com.talvezo.fruit.cakepop.maker;

import com.flurry.android.FlurryAgent;
import com.metaps.Exchanger;
import com.talvezo.fruit.cakepop.maker.utility.Utility;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ClickDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.util.color.Color;

public class StoreScene extends ManagedScene implements IOnSceneTouchListener{
	
	/**
	 * Scene whose child scene is cleared after any purchase flow is launched.
	 */
	Scene mParentScene;
	/**
	 * Transparent container for all purchase buttons; scrolling moves this box, and the buttons
	 * move with it.
	 */
	CustomRectangle scrollBox;
	public SurfaceScrollDetector mScrollDetector;
	public ClickDetector mClickDetector;
	/**
	 * Vertical offset of scrollBox. It starts at 0, matching the box's initial position, and only
	 * onScroll changes it.
	 */
	float mCurrentY;
	/**
	 * Gate for purchases. It is false from the start of a scroll until that scroll finishes, so a
	 * finger lifted at the end of a drag does not count as a button press.
	 */
	boolean touchUp = true;
	
	ClickDetector.IClickDetectorListener iClickDetectorListener = new ClickDetector.IClickDetectorListener() {

		@Override
		public void onClick(final ClickDetector pClickDetector,
				final int pPointerID, final float pSceneX,
				final float pSceneY) {
			// A completed tap also resets the flag to true.
			touchUp = true;
		}
	};
		
	ScrollDetector.IScrollDetectorListener iScrollDetectorListener = new ScrollDetector.IScrollDetectorListener(){
		
		@Override
		public void onScrollFinished(final ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX,
				final float pDistanceY) {
			touchUp = true;			
		}
		
		@Override
		public void onScrollStarted(final ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX,
				final float pDistanceY) {
			// Scroll start blocks purchases until onScrollFinished sets the flag back.
			touchUp = false;
		}
		
		@Override
		public void onScroll(final ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX,
				final float pDistanceY) {
			// mCurrentY is kept between the getY(-700) and getY(0) bounds. When it is out of range
			// it snaps to the nearer bound and does not move. In range, pDistanceY is added, held
			// within the bounds, and the box is placed there at once.
			if ((mCurrentY < Utility.getInstance().getY(-700, ResourceManager.getInstance().cameraHeight)) || (mCurrentY > Utility.getInstance().getY(0, ResourceManager.getInstance().cameraHeight))) {
				if (mCurrentY < Utility.getInstance().getY(-700, ResourceManager.getInstance().cameraHeight)) {
					mCurrentY = Utility.getInstance().getY(-700, ResourceManager.getInstance().cameraHeight);
					scrollBox.setPosition(0, mCurrentY);
				} else {
					mCurrentY = Utility.getInstance().getY(0, ResourceManager.getInstance().cameraHeight);
					scrollBox.setPosition(0, mCurrentY);
				}
			} else {
				mCurrentY = Math.max(Utility.getInstance().getY(-700, ResourceManager.getInstance().cameraHeight), Math.min(Utility.getInstance().getY(0, ResourceManager.getInstance().cameraHeight), mCurrentY + pDistanceY));
				scrollBox.setPosition(0, mCurrentY);
			}
		}
	};

	private Sprite bgSprite;
	private Sprite header;

	private Sprite buyAll;
	private Sprite buyFlavours;
	private Sprite buyCoatings;
	private Sprite buyFaces;
	private Sprite buyToppings;
	private Sprite buyBgs;
	private Sprite buyCartoons;
		
	public StoreScene(Scene pParentScene){
		
		mParentScene = pParentScene;
		
		// Binding on action down keeps later move and up events going to the touch area that
		// received the down. A drag that begins on a button therefore keeps reaching that button's
		// detectors, even after the finger leaves it.
		this.setOnSceneTouchListener(this);
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
		this.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		
		// Must run before any texture region below is read, because every sprite here takes its
		// region by index from mStoreTextureRegionLibrary.
		ResourceManager.getInstance().loadStoreResources();
		Exchanger.showFullScreen(ResourceManager.getInstance().activity, null, false);
		
		
		// Both detectors are shared by every button and by scrollBox, so they see one stream of
		// touch events wherever the finger lands.
		mScrollDetector = new SurfaceScrollDetector(iScrollDetectorListener);
		mClickDetector = new ClickDetector(iClickDetectorListener);
	
		// Initializing Background sprite.
		bgSprite = new Sprite(0, 0, ResourceManager.getInstance().mStoreTextureRegionLibrary.get(0), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(bgSprite);
		// The background is attached first, so it draws behind scrollBox and the header.
		this.attachChild(bgSprite);
	
		header = new Sprite(0, 0, ResourceManager.getInstance().mStoreTextureRegionLibrary.get(9), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(header);
		float x = bgSprite.getWidth();
		float y = bgSprite.getHeight();
		
		// The box is sized to the background, so nearly the whole screen can start a scroll
		// through CustomRectangle.
		scrollBox = new CustomRectangle(0, 0, x, y);
		scrollBox.setColor(Color.TRANSPARENT);
		
		// The first button's top. Each later button is stacked below the one before it.
		float posY = Utility.getInstance().getY(95, ResourceManager.getInstance().cameraHeight);
		// Initializing BuyAll Button Sprite.
		buyAll = new Sprite(0, posY, ResourceManager.getInstance().mStoreTextureRegionLibrary.get(1), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				// Inside this anonymous Sprite, registerTouchArea resolves to StoreScene's method.
				// The button is therefore a touch area of this scene only while it is attached,
				// and onDetached removes it again.
				registerTouchArea(this);
				super.onAttached();
			}
			
			@Override
			public void onDetached() {
				unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {			
				// The up check runs before the detectors get this event. On an up that ends a
				// drag, touchUp is still false, so no purchase starts; the scroll detector then
				// sets it true for the next touch.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					// Unlike the other buttons, this one logs its event on every ACTION_UP, even
					// when touchUp is false.
					FlurryAgent.logEvent("store all items");
					if(touchUp){
						// Starts the billing flow for the product id. The same request code 10005
						// and the activity's mPurchaseFinishedListener are used by all seven
						// buttons, so the listener tells them apart by product, not by request
						// code.
						ResourceManager.getInstance().mHelper.launchPurchaseFlow(ResourceManager.getInstance().activity, "unlock_all", 10005,
								ResourceManager.getInstance().activity.mPurchaseFinishedListener, "");
						mParentScene.clearChildScene();
					}
				}
				// Every event, not just up events, goes to both detectors, so a drag that starts
				// on a button still scrolls the box.
				mClickDetector.onTouchEvent(pSceneTouchEvent);
				mScrollDetector.onTouchEvent(pSceneTouchEvent);
				return true;
			}			
		};
		
		Utility.getInstance().setHeightAndWidth(buyAll);
		scrollBox.attachChild(buyAll);
		
		
		float posx = Utility.getInstance().getX(15, ResourceManager.getInstance().cameraWidth);
		// Places the next button directly under the previous one: its top plus its height, plus a
		// gap. For example, if buyAll sits at y=100 with height 200 and getY(20) returns 20,
		// buyFlavours starts at y=320.
		posY = buyAll.getY() + buyAll.getHeight();
		posY = posY + Utility.getInstance().getY(20,  ResourceManager.getInstance().cameraHeight);
		
		// Initializing BuyFlavours Button Sprite.
		buyFlavours = new Sprite(posx, posY, ResourceManager.getInstance().mStoreTextureRegionLibrary.get(6), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				registerTouchArea(this);
				super.onAttached();
			}
			
			@Override
			public void onDetached() {
				unregisterTouchArea(this);
				super.onDetached();
			}
			
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					if(touchUp){
						FlurryAgent.logEvent("store flavours");
						ResourceManager.getInstance().mHelper.launchPurchaseFlow(ResourceManager.getInstance().activity, "unlock_flavors", 10005,
								ResourceManager.getInstance().activity.mPurchaseFinishedListener, "");
						mParentScene.clearChildScene();
					}
				}
				mClickDetector.onTouchEvent(pSceneTouchEvent);
				mScrollDetector.onTouchEvent(pSceneTouchEvent);
				return true;
			}
		};
		
		Utility.getInstance().setHeightAndWidth(buyFlavours);
		scrollBox.attachChild(buyFlavours);
	
		
		
		
		
		posx = Utility.getInstance().getX(15, ResourceManager.getInstance().cameraWidth);
		posY = buyFlavours.getY() + buyFlavours.getHeight();
		// Every gap after the first uses getY(10) instead of getY(20).
		posY = posY + Utility.getInstance().getY(10,  ResourceManager.getInstance().cameraHeight);
		
		// Initializing Buycoating Button Sprite.
		buyCoatings = new Sprite(posx, posY, ResourceManager.getInstance().mStoreTextureRegionLibrary.get(4), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				registerTouchArea(this);
				super.onAttached();
			}
			
			@Override
			public void onDetached() {
				unregisterTouchArea(this);
				super.onDetached();
			}
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
							
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					if(touchUp){
						FlurryAgent.logEvent("store coating");
						// Same purchase pattern as the other buttons, differing only in texture
						// index, logged event name and product id.
						ResourceManager.getInstance().mHelper.launchPurchaseFlow(ResourceManager.getInstance().activity, "unlock_coatings", 10005,
								ResourceManager.getInstance().activity.mPurchaseFinishedListener, "");
						mParentScene.clearChildScene();
					}
				}
				mClickDetector.onTouchEvent(pSceneTouchEvent);
				mScrollDetector.onTouchEvent(pSceneTouchEvent);
				return true;
			}
		};
		
		Utility.getInstance().setHeightAndWidth(buyCoatings);
		scrollBox.attachChild(buyCoatings);
		
		
		
		
		
		posx = Utility.getInstance().getX(15, ResourceManager.getInstance().cameraWidth);
		posY = buyCoatings.getY() + buyCoatings.getHeight();
		posY = posY + Utility.getInstance().getY(10, ResourceManager.getInstance().cameraHeight);
		
		// Initializing Buyfaces Button Sprite.
		buyFaces = new Sprite(posx, posY, ResourceManager.getInstance().mStoreTextureRegionLibrary.get(5), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				registerTouchArea(this);
				super.onAttached();
			}
			
			@Override
			public void onDetached() {
				unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					if(touchUp){
						FlurryAgent.logEvent("store faces");
						// The purchase starts only on a finger lift outside a scroll; the
						// detectors still get every event afterwards.
						ResourceManager.getInstance().mHelper.launchPurchaseFlow(ResourceManager.getInstance().activity, "unlock_faces", 10005,
								ResourceManager.getInstance().activity.mPurchaseFinishedListener, "");
						mParentScene.clearChildScene();
					}
				}
				mClickDetector.onTouchEvent(pSceneTouchEvent);
				mScrollDetector.onTouchEvent(pSceneTouchEvent);
				return true;
			}
		};
		
		Utility.getInstance().setHeightAndWidth(buyFaces);
		scrollBox.attachChild(buyFaces);
		
		
		
		
		
		
		posx = Utility.getInstance().getX(15, ResourceManager.getInstance().cameraWidth);
		posY = buyFaces.getY() + buyFaces.getHeight();
		posY = posY + Utility.getInstance().getY(10, ResourceManager.getInstance().cameraHeight);
		
		// Initializing Buytoppings Button Sprite.
		buyToppings = new Sprite(posx, posY, ResourceManager.getInstance().mStoreTextureRegionLibrary.get(8), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				registerTouchArea(this);
				super.onAttached();
			}
			
			@Override
			public void onDetached() {
				unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					if(touchUp){
						FlurryAgent.logEvent("store toppings");
						// Clearing the parent's child scene follows the launch call, so it happens
						// whether or not the purchase later succeeds.
						ResourceManager.getInstance().mHelper.launchPurchaseFlow(ResourceManager.getInstance().activity, "unlock_toppings", 10005,
								ResourceManager.getInstance().activity.mPurchaseFinishedListener, "");
						mParentScene.clearChildScene();
					}
				}
				mClickDetector.onTouchEvent(pSceneTouchEvent);
				mScrollDetector.onTouchEvent(pSceneTouchEvent);
				return true;
			}
		};
		
		Utility.getInstance().setHeightAndWidth(buyToppings);
		scrollBox.attachChild(buyToppings);

		
		
		
		
		
		
		posx = Utility.getInstance().getX(15, ResourceManager.getInstance().cameraWidth);
		posY = buyToppings.getY() + buyToppings.getHeight();
		posY = posY + Utility.getInstance().getY(10, ResourceManager.getInstance().cameraHeight);
		
		// Initializing Buybgs Button Sprite.
		buyBgs = new Sprite(posx, posY, ResourceManager.getInstance().mStoreTextureRegionLibrary.get(2), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				registerTouchArea(this);
				super.onAttached();
			}
			
			@Override
			public void onDetached() {
				unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					if(touchUp){	
						FlurryAgent.logEvent("store BGS");
						// Product id for backgrounds; each button passes its own fixed id here.
						ResourceManager.getInstance().mHelper.launchPurchaseFlow(ResourceManager.getInstance().activity, "unlock_backgrounds", 10005,
								ResourceManager.getInstance().activity.mPurchaseFinishedListener, "");
						mParentScene.clearChildScene();
					}
				}
				mClickDetector.onTouchEvent(pSceneTouchEvent);
				mScrollDetector.onTouchEvent(pSceneTouchEvent);
				return true;
			}
		};
		
		Utility.getInstance().setHeightAndWidth(buyBgs);
		scrollBox.attachChild(buyBgs);
		
		
		
		
		
		
		
		
		posx = Utility.getInstance().getX(15, ResourceManager.getInstance().cameraWidth);
		posY = buyBgs.getY() + buyBgs.getHeight();
		posY = posY + Utility.getInstance().getY(10,  ResourceManager.getInstance().cameraHeight);
		
		// Initializing Buycartoon Button Sprite.
		buyCartoons = new Sprite(posx, posY, ResourceManager.getInstance().mStoreTextureRegionLibrary.get(3), ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				registerTouchArea(this);
				super.onAttached();
			}
			
			@Override
			public void onDetached() {
				unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					if(touchUp){
						FlurryAgent.logEvent("store cartoons");
						// The last button in the stack. Its bottom edge, along with the scroll
						// bounds in onScroll, decides how far the list can scroll.
						ResourceManager.getInstance().mHelper.launchPurchaseFlow(ResourceManager.getInstance().activity, "unlock_characters", 10005,
								ResourceManager.getInstance().activity.mPurchaseFinishedListener, "");
						mParentScene.clearChildScene();
					}
				}
				mClickDetector.onTouchEvent(pSceneTouchEvent);
				mScrollDetector.onTouchEvent(pSceneTouchEvent);
				return true;
			}			
		};
		
		Utility.getInstance().setHeightAndWidth(buyCartoons);
		scrollBox.attachChild(buyCartoons);

		// scrollBox is attached after the background and before the header, so the buttons scroll
		// underneath the fixed header.
		this.attachChild(scrollBox);
		this.attachChild(header);
		
		// Registering the box lets touches on the gaps between buttons still reach the scroll
		// detector through CustomRectangle.
		registerTouchArea(scrollBox);
	}

	/**
	 * Transparent rectangle whose touches are fed only to the scroll detector, never the click
	 * detector. Tapping empty space in it therefore scrolls but never triggers onClick.
	 */
	class CustomRectangle extends Rectangle{

		
		public CustomRectangle(float pX, float pY, float pWidth, float pHeight) {
			super(pX, pY, pWidth, pHeight, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		}
		
		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			mScrollDetector.onTouchEvent(pSceneTouchEvent);
			return true;
		}
	}
	@Override
	public void onLoadScene() {
		
	}

	@Override
	public void onShowScene() {
		
	}

	@Override
	public void onHideScene() {
		
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return true;
	}

	@Override
	public void onUnloadScene() {
		
		// Pairs with loadStoreResources in the constructor; the texture regions the sprites use
		// are released here.
		ResourceManager.getInstance().unloadStoreResources();

	}

	@Override
	public Scene onLoadingScreenLoadAndShown() {
		// Returns null: this scene supplies no loading screen.
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {
		
	}
}
