/*
 * Shows a modal picker over a parent scene offering nine items from one category, chosen by the
 * constructor's string: faces, coating, toppings, share or bgs. The constructor loads that
 * category's small textures and builds a header with a close button. It lays nine item sprites out
 * in a three-by-three grid inside a transparent rectangle and attaches everything. Dragging on the
 * items or the rectangle feeds a scroll detector that moves the rectangle vertically between two
 * bounds, and the shared touchUp flag keeps a release that ends a drag from counting as a pick.
 * Releasing an unlocked item stores the choice in ResourceManager, refreshes a large texture or
 * adds a draggable topping to the parent scene, then closes the dialog; releasing a locked item
 * starts a purchase flow instead.
 */
package com.talvezo.fruit.cakepop.maker;

import android.util.Log;

import com.talvezo.fruit.cakepop.maker.utility.SharedPrefManager;
import com.talvezo.fruit.cakepop.maker.utility.Utility;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ClickDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.util.color.Color;

public class DialogScene extends ManagedScene implements IOnSceneTouchListener {

    /**
     * Set by the scroll listener's start and finish callbacks and read by every item's release
     * handler.
     */
    boolean touchUp = true; // False while scrolling, so items ignore the release
    private Sprite close;
    /**
     * Flipped by each of the three texture-reload methods; the flag is shared by all three.
     */
    private boolean mToggleBox = true;
    private String itemString;
    public ArrayList<Sprite> itemsList;
    CustomRectangle scrollBox;
    /**
     * Y of the scroll box's top edge in scene units. It starts just under the header and is only
     * changed by onScroll, which keeps it inside the scroll bounds.
     */
    float mCurrentY;
    public SurfaceScrollDetector mScrollDetector;
    public ClickDetector mClickDetector;
    Sprite bgSprite;
    Sprite headerSprite;
    /**
     * Indices into region, one per item sprite; getAllItems builds one sprite per entry.
     */
    public int[] itemIds;
    public TexturePackTextureRegionLibrary region;
    Sprite textSprite;
    /**
     * The scene this dialog is shown over as a child scene. Closing or picking calls
     * clearChildScene on it, and picked toppings are attached to it directly.
     */
    Scene mParentScene;

    public DialogScene(Scene mParentScene,String itemString) {

        this.mParentScene = mParentScene;
        this.itemString = itemString;
        // Loaded first because the header, background, close button and lock overlays all take
        // regions from mDialogTextureRegionLibrary.
        ResourceManager.getInstance().loadDialogResources();

        // The two listener fields are declared further down, but field initializers run before
        // this constructor body, so both are already set when passed here.
        mScrollDetector = new SurfaceScrollDetector(iScrollDetectorListener);
        mClickDetector = new ClickDetector(iClickDetectorListener);

        // Each of the five category branches loads its small-item library into region, fills
        // itemIds and builds a header from a different dialog entry. The constructor needs one
        // branch to match: any other string leaves region, itemIds and headerSprite null, and
        // headerSprite is read further down.
        if (itemString.equals("faces")) {
            ResourceManager.getInstance().loadsmallFacesResources();
            region = ResourceManager.getInstance().mSmallFacesTextureRegionLibrary;
            itemIds = new int[9];
            // Index 0 keeps Java's default of 0, so the array ends up as {0, 1, ..., 8} and sprite
            // i shows region entry i.
            for (int i = 1; i < itemIds.length; i++){
                itemIds[i] = i;
            }

            headerSprite = new Sprite(0, 0, ResourceManager.getInstance().mDialogTextureRegionLibrary.get(4), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            Utility.getInstance().setHeightAndWidth(headerSprite);

        }

        if (itemString.equals("coating")) {
            ResourceManager.getInstance().loadsmallCoatingsResources();
            region = ResourceManager.getInstance().mSmallCoatingsTextureRegionLibrary;
            itemIds = new int[9];
            for (int i = 1; i < itemIds.length; i++){
                itemIds[i] = i;
            }

            headerSprite = new Sprite(0, 0, ResourceManager.getInstance().mDialogTextureRegionLibrary.get(1), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            Utility.getInstance().setHeightAndWidth(headerSprite);
        }

        if (itemString.equals("toppings")) {
            ResourceManager.getInstance().loadsmallToppingsResources();
            region = ResourceManager.getInstance().mSmallToppingsTextureRegionLibrary;
            itemIds = new int[9];
            for (int i = 1; i < itemIds.length; i++){
                itemIds[i] = i;
            }

            headerSprite = new Sprite(0, 0, ResourceManager.getInstance().mDialogTextureRegionLibrary.get(6), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            Utility.getInstance().setHeightAndWidth(headerSprite);
        }

        if (itemString.equals("share")) {
            ResourceManager.getInstance().loadsmallBuddiesResources();
            region = ResourceManager.getInstance().mSmallBuddiesTextureRegionLibrary;
            itemIds = new int[9];
            for (int i = 1; i < itemIds.length; i++){
                itemIds[i] = i;
            }

            // Only this header's x goes through Utility.getX with 0; the other categories pass a
            // raw 0.
            headerSprite = new Sprite(Utility.getInstance().getX(0, ResourceManager.getInstance().cameraWidth), 0, ResourceManager.getInstance().mDialogTextureRegionLibrary.get(0), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            Utility.getInstance().setHeightAndWidth(headerSprite);

            Log.i("SHARE", "SHARE WITH BUDDIES");

        }



        if (itemString.equals("bgs")) {
            ResourceManager.getInstance().loadsmallBgsResources();
            region = ResourceManager.getInstance().mSmallBgsTextureRegionLibrary;
            itemIds = new int[9];
            for (int i = 1; i < itemIds.length; i++){
                itemIds[i] = i;
            }

            headerSprite = new Sprite(0, 0, ResourceManager.getInstance().mDialogTextureRegionLibrary.get(7), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            Utility.getInstance().setHeightAndWidth(headerSprite);
        }

        // Dialog entry 3 is the full background. It is attached first, so it draws beneath the
        // items and header.
        bgSprite = new Sprite(0, 0, ResourceManager.getInstance().mDialogTextureRegionLibrary.get(3), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        Utility.getInstance().setHeightAndWidth(bgSprite);

        // The close button becomes a child of the header, so its position is relative to the
        // header. It registers itself as a touch area on attach and unregisters on detach, so it
        // takes touches only while attached.
        close = new Sprite(Utility.getInstance().getX(410,
                ResourceManager.getInstance().cameraWidth),
                Utility.getInstance().getY(0,
                        ResourceManager.getInstance().cameraHeight),
                ResourceManager.getInstance().mDialogTextureRegionLibrary.get(2),
                ResourceManager.getInstance().engine
                        .getVertexBufferObjectManager()) {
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
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {

                // Down and move events are consumed without effect; only the release closes the
                // dialog.
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    // The selection resources are unloaded right away on the touch thread.
                    // Clearing the child scene is posted to the update thread so the scene graph
                    // changes between frame updates rather than during touch dispatch.
                    ResourceManager.getInstance().unloadSelectionResources();
                    ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {

                        @Override
                        public void run() {
                            DialogScene.this.mParentScene.clearChildScene();
                        }
                    });
                }

                return true;
            }
        };
        Utility.getInstance().setHeightAndWidth(close);

        // The box's top is the header's bottom plus 20 scaled units. onScroll uses the same
        // expression as its upper bound, so the box starts at its lowest allowed position.
        mCurrentY = headerSprite.getY() + headerSprite.getHeight() +
                Utility.getInstance().getY(20, ResourceManager.getInstance().cameraHeight);

        // The box is 480 by 600 in scaled units and holds the item sprites as children, so moving
        // it moves the whole grid.
        scrollBox = new CustomRectangle(0, mCurrentY,
                Utility.getInstance().getWidth(480, ResourceManager.getInstance().cameraWidth),
                Utility.getInstance().getHeight(600, ResourceManager.getInstance().cameraHeight)) {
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
        };



        // Transparent so only the items show. Because the box is still registered as a touch area,
        // drags on the gaps between items still reach the scroll detector.
        scrollBox.setColor(Color.TRANSPARENT);

        // Attach order sets draw order: background, then the scroll box with its items, then the
        // header last, so items scrolled upward pass beneath the header.
        attachChild(bgSprite);
        headerSprite.attachChild(close);
        // Must run before the positioning lines below, because it creates itemsList and fills it
        // with exactly nine sprites.
        getAllItems(itemIds);
        attachChild(scrollBox);
        attachChild(headerSprite);


        // Grid positions are relative to the scroll box. Columns sit at scaled x 50, 175 and 300,
        // and the first row at scaled y 30.
        itemsList.get(0).setPosition(Utility.getInstance().getX(50, ResourceManager.getInstance().cameraWidth), Utility.getInstance().getY(30, ResourceManager.getInstance().cameraHeight));
        itemsList.get(1).setPosition(Utility.getInstance().getX(175, ResourceManager.getInstance().cameraWidth), Utility.getInstance().getY(30, ResourceManager.getInstance().cameraHeight));
        itemsList.get(2).setPosition(Utility.getInstance().getX(300, ResourceManager.getInstance().cameraWidth), Utility.getInstance().getY(30, ResourceManager.getInstance().cameraHeight));
        // Each lower row starts at the bottom of the previous row's last item plus 30 scaled
        // units. For example, if getY(30) gives 30 and items are 100 tall, the rows start at 30,
        // 160 and 290.
        itemsList.get(3).setPosition(Utility.getInstance().getX(50, ResourceManager.getInstance().cameraWidth), itemsList.get(2).getY() + itemsList.get(2).getHeight() + Utility.getInstance().getY(30, ResourceManager.getInstance().cameraHeight));
        itemsList.get(4).setPosition(Utility.getInstance().getX(175, ResourceManager.getInstance().cameraWidth), itemsList.get(2).getY() + itemsList.get(2).getHeight() + Utility.getInstance().getY(30, ResourceManager.getInstance().cameraHeight));
        itemsList.get(5).setPosition(Utility.getInstance().getX(300, ResourceManager.getInstance().cameraWidth), itemsList.get(2).getY() + itemsList.get(2).getHeight() + Utility.getInstance().getY(30, ResourceManager.getInstance().cameraHeight));
        itemsList.get(6).setPosition(Utility.getInstance().getX(50, ResourceManager.getInstance().cameraWidth), itemsList.get(5).getY() + itemsList.get(5).getHeight() + Utility.getInstance().getY(30, ResourceManager.getInstance().cameraHeight));
        itemsList.get(7).setPosition(Utility.getInstance().getX(175, ResourceManager.getInstance().cameraWidth), itemsList.get(5).getY() + itemsList.get(5).getHeight() + Utility.getInstance().getY(30, ResourceManager.getInstance().cameraHeight));
        itemsList.get(8).setPosition(Utility.getInstance().getX(300, ResourceManager.getInstance().cameraWidth), itemsList.get(5).getY() + itemsList.get(5).getHeight() + Utility.getInstance().getY(30, ResourceManager.getInstance().cameraHeight));

        // The scene listener only consumes touches that miss every area; the real handling happens
        // in the touch areas.
        DialogScene.this.setOnSceneTouchListener(this);
        DialogScene.this.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
        // With binding on down and move, the area that received the down keeps getting the move
        // and up events even after the finger leaves it. A drag that starts on an item therefore
        // keeps feeding that item's handler and the scroll detector.
        DialogScene.this.setTouchAreaBindingOnActionDownEnabled(true);
        DialogScene.this.setTouchAreaBindingOnActionMoveEnabled(true);

    }

    @Override
    public void onUnloadScene() {

        // Unloads the dialog library and all five small-item libraries, whichever category this
        // dialog actually loaded.
        ResourceManager.getInstance().unloadDialogResources();
        ResourceManager.getInstance().unloadsmallBgsResources();
        ResourceManager.getInstance().unloadsmallBuddiesResources();
        ResourceManager.getInstance().unloadsmallCoatingResources();
        ResourceManager.getInstance().unloadsmallFacesResources();
        ResourceManager.getInstance().unloadsmallToppingsResources();

    }

    /**
     * Show, load and hide need no work because all setup runs in the constructor.
     */
    @Override
    public void onShowScene() {

    }

    @Override
    public void onLoadScene() {

    }

    @Override
    public Scene onLoadingScreenLoadAndShown() {
        // Returns no scene for the loading-screen hook.
        return null;
    }

    @Override
    public void onLoadingScreenUnloadAndHidden() {

    }


    @Override
    public void onHideScene() {

    }

    /**
     * Builds one sprite per entry of itemIds from region, gives each a 1-based user data number,
     * attaches it to the scroll box and sizes it. The list is stored in itemsList as well as
     * returned, and the constructor reads the field.
     */
    public ArrayList<Sprite> getAllItems(int[] itemIds) {

        itemsList = new ArrayList<Sprite>();

        for (int i = 0; i < itemIds.length; i++) {

            itemsList.add(new Sprite(0, 0, region.get(itemIds[i]),ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {

                // Lock overlay (dialog entry 5). It is added in onAttached only when the item's
                // preference says locked.
                Sprite lock;

                @Override
                public void onAttached() {


                    // Each category builds its key as prefix + user data + "_LOCKED", for example
                    // "BACKGROUND_3_LOCKED" for the third background. The default is true, so an
                    // item with no stored key shows as locked.
                    if (itemString.equals("bgs")) {
                        if (SharedPrefManager.getBoolean("BACKGROUND_" + getUserData() + "_LOCKED", true)) {
                            lock = new Sprite(0, 0, ResourceManager.getInstance().mDialogTextureRegionLibrary.get(5), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                            Utility.getInstance().setHeightAndWidth(lock);
                            this.attachChild(lock);
                        }
                    }

                    else if (itemString.equals("coating")) {
                        if (SharedPrefManager.getBoolean("COATINGS_" + getUserData() + "_LOCKED", true)) {
                            lock = new Sprite(0, 0, ResourceManager.getInstance().mDialogTextureRegionLibrary.get(5), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                            Utility.getInstance().setHeightAndWidth(lock);
                            this.attachChild(lock);
                        }
                    }

                    else if (itemString.equals("faces")) {
                        if (SharedPrefManager.getBoolean("FACES_" + getUserData() + "_LOCKED", true)) {
                            lock = new Sprite(0, 0, ResourceManager.getInstance().mDialogTextureRegionLibrary.get(5), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                            Utility.getInstance().setHeightAndWidth(lock);
                            this.attachChild(lock);
                        }
                    }

                    else if (itemString.equals("toppings")) {
                        if (SharedPrefManager.getBoolean("TOPPING_" + getUserData() + "_LOCKED", true)) {
                            lock = new Sprite(0, 0, ResourceManager.getInstance().mDialogTextureRegionLibrary.get(5), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                            Utility.getInstance().setHeightAndWidth(lock);
                            this.attachChild(lock);
                        }
                    }

                    else if (itemString.equals("share")) {
                        // The share category uses the CARTOON_ prefix for its keys.
                        if (SharedPrefManager.getBoolean("CARTOON_" + getUserData() + "_LOCKED", true)) {
                            lock = new Sprite(0, 0, ResourceManager.getInstance().mDialogTextureRegionLibrary.get(5), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                            Utility.getInstance().setHeightAndWidth(lock);
                            this.attachChild(lock);
                        }
                    }

                    // Registered with this dialog scene, so the item takes touches only while
                    // attached here.
                    registerTouchArea(this);
                    super.onAttached();
                }

                @Override
                public void onDetached() {
                    unregisterTouchArea(this);
                    super.onDetached();
                }

                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                             float pTouchAreaLocalX, float pTouchAreaLocalY) {

                    // Only a release can pick an item. This check runs before the detectors see
                    // the event on the lines at the end of this method. On the release that ends a
                    // drag, the scroll-finished callback has therefore not yet reset touchUp, and
                    // the item is not picked.
                    if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

                        if (touchUp) {

                            if (itemString.equals("bgs")) {

                                // Unlocked: play the positive sound, store the 1-based pick,
                                // reload the large texture and close. Locked: play the negative
                                // sound and start the purchase flow for that category's product.
                                // All categories pass request code 10005.
                                if ((!SharedPrefManager.getBoolean("BACKGROUND_" + getUserData() + "_LOCKED",  true))) {
                                    ResourceManager.getInstance().positive.play();
                                    // getUserData holds the Integer set in getAllItems, in the
                                    // range 1 to 9.
                                    ResourceManager.getInstance().bgs = (Integer) getUserData();
                                    toggle();
                                    mParentScene.clearChildScene();
                                }

                                else {
                                    ResourceManager.getInstance().negative.play();
                                    ResourceManager.getInstance().mHelper.launchPurchaseFlow(ResourceManager.getInstance().activity,
                                            "unlock_backgrounds", 10005, ResourceManager.getInstance().activity.mPurchaseFinishedListener, "");
                                }




                            }

                            else if (itemString.equals("coating")) {

                                if ((!SharedPrefManager.getBoolean("COATINGS_" + getUserData() + "_LOCKED",  true))) {
                                    ResourceManager.getInstance().positive.play();
                                    ResourceManager.getInstance().largeCoatings = (Integer) getUserData();
                                    toggleCoatingTexture();
                                    // Here the child scene is cleared directly on the touch
                                    // thread, unlike the close button, which posts the clear to
                                    // the update thread.
                                    mParentScene.clearChildScene();
                                }

                                else {
                                    ResourceManager.getInstance().negative.play();
                                    ResourceManager.getInstance().mHelper.launchPurchaseFlow(ResourceManager.getInstance().activity,
                                            "unlock_coatings", 10005, ResourceManager.getInstance().activity.mPurchaseFinishedListener, "");
                                }

                            }

                            else if (itemString.equals("faces")) {

                                if ((!SharedPrefManager.getBoolean("FACES_" + getUserData() + "_LOCKED",  true))) {
                                    ResourceManager.getInstance().positive.play();
                                    ResourceManager.getInstance().largeFaces = (Integer) getUserData();
                                    toggleFaceTexture();
                                    mParentScene.clearChildScene();
                                }

                                else {
                                    ResourceManager.getInstance().negative.play();
                                    ResourceManager.getInstance().mHelper.launchPurchaseFlow(ResourceManager.getInstance().activity,
                                            "unlock_faces", 10005, ResourceManager.getInstance().activity.mPurchaseFinishedListener, "");
                                }
                            }

                            else if (itemString.equals("share")) {

                                if ((!SharedPrefManager.getBoolean("CARTOON_" + getUserData() + "_LOCKED",  true))) {
                                    ResourceManager.getInstance().positive.play();
                                    ResourceManager.getInstance().cartoon = (Integer) getUserData();
                                    mParentScene.clearChildScene();
                                    // After the dialog closes, the SceneManager switches to a
                                    // fresh ShareScene using the cartoon stored just above.
                                    SceneManager.getInstance().showScene(new ShareScene());


                                }

                                else {
                                    ResourceManager.getInstance().negative.play();
                                    ResourceManager.getInstance().mHelper.launchPurchaseFlow(ResourceManager.getInstance().activity,
                                            "unlock_characters", 10005, ResourceManager.getInstance().activity.mPurchaseFinishedListener, "");
                                }
                            }


                            else if (itemString.equals("toppings")) {

                                if ((!SharedPrefManager.getBoolean("TOPPING_" + getUserData() + "_LOCKED",  true))) {
                                    ResourceManager.getInstance().positive.play();
                                    // Inserts the picked id at position toppingIndex, so the id
                                    // list and largeToppingsSprite stay aligned index by index.
                                    ResourceManager.getInstance().largeToppings.add(ResourceManager.getInstance().toppingIndex, (Integer)getUserData()); //Adding Itemsid of added Toppings

                                    // The large region index is the id minus 1. For example,
                                    // picking the item with user data 4 stores 4 and uses
                                    // largeToppingsTextureRegionLibrary entry 3. The sprite starts
                                    // at scaled (50, 300).
                                    ResourceManager.getInstance().largeToppingsSprite.add(new Sprite(Utility.getInstance().getX(50, ResourceManager.getInstance().cameraWidth), Utility.getInstance().getY(300, ResourceManager.getInstance().cameraHeight), ResourceManager.getInstance().largeToppingsTextureRegionLibrary.get(ResourceManager.getInstance().largeToppings.get(ResourceManager.getInstance().toppingIndex) - 1), ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {

                                        // Scratch array overwritten on every touch with the
                                        // scene-space touch point.
                                        float[] coordinates;

                                        @Override
                                        public void onAttached() {
                                            // Sized on attach rather than at creation. It
                                            // registers with the parent scene, where it lives, so
                                            // it stays draggable after the dialog closes.
                                            Utility.getInstance().setHeightAndWidth(this);
                                            mParentScene.registerTouchArea(this);
                                            super.onAttached();
                                        }

                                        @Override
                                        public void onDetached() {
                                            mParentScene.unregisterTouchArea(this);
                                            super.onDetached();
                                        }

                                        @Override
                                        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                                            // The sprite's parent is the scene, so scene
                                            // coordinates can be passed straight to setPosition.
                                            coordinates = this.convertLocalToSceneCoordinates(pTouchAreaLocalX, pTouchAreaLocalY);

                                            if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {

                                                // Centres the sprite under the finger. For example,
                                                // a touch at (200, 400) on an 80 by 60 sprite places
                                                // it at (160, 370).
                                                this.setPosition(coordinates[0] - this.getWidth() / 2, coordinates[1] - this.getHeight() / 2);

                                            }
                                            return true;
                                        }

                                    });
                                    mParentScene.attachChild(ResourceManager.getInstance().largeToppingsSprite.get(ResourceManager.getInstance().toppingIndex));
                                    // Gives the parent's child at index 6 a z-index one above the
                                    // new topping, so after sortChildren that child draws over
                                    // every topping added this way.
                                    mParentScene.getChildByIndex(6).setZIndex(ResourceManager.getInstance().largeToppingsSprite.get(ResourceManager.getInstance().toppingIndex).getZIndex() + 1);
                                    mParentScene.sortChildren();
                                    // Advances the slot so the next topping inserts after this
                                    // one.
                                    ResourceManager.getInstance().toppingIndex++;
                                    mParentScene.clearChildScene();

                                }

                                else {
                                    ResourceManager.getInstance().negative.play();
                                    ResourceManager.getInstance().mHelper.launchPurchaseFlow(ResourceManager.getInstance().activity,
                                            "unlock_toppings", 10005, ResourceManager.getInstance().activity.mPurchaseFinishedListener, "");
                                }
                            }
                        }

                    }

                    // Every action on an item, not just the release, goes to both detectors. A
                    // drag that starts on an item therefore scrolls the box.
                    mClickDetector.onTouchEvent(pSceneTouchEvent);
                    mScrollDetector.onTouchEvent(pSceneTouchEvent);
                    return true;
                }

            });

            // User data is 1-based (i + 1). It must be set before the attach on the next line,
            // because onAttached reads it to build the lock key.
            itemsList.get(i).setUserData(i + 1);
            scrollBox.attachChild(itemsList.get(i));
            // Sizing happens after the attach and before the constructor sets grid positions.
            Utility.getInstance().setHeightAndWidth(itemsList.get(i));
        }

        return itemsList;
    }

    /**
     * Consumes every scene touch without acting on it; input is handled by the registered touch
     * areas.
     */
    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

        return true;
    }

    /**
     * Clears the background atlas's sources and then loads the image for the current bgs value at
     * (0, 0). The new bitmap is then the atlas's only source. For example, bgs = 3 loads
     * "gfx/ToppingScene/bg/3.png". Either branch of the ternary yields that same path.
     */
    public void toggle() {

        ResourceManager.getInstance().bgTextureAtlas.clearTextureAtlasSources();


        mToggleBox = !mToggleBox;


        BitmapTextureAtlasTextureRegionFactory.createFromAsset(ResourceManager.getInstance().bgTextureAtlas, ResourceManager.getInstance().context, mToggleBox ? "gfx/ToppingScene/bg/" +
                ResourceManager.getInstance().bgs + ".png" : "gfx/ToppingScene/bg/" + ResourceManager.getInstance().bgs + ".png", 0, 0);


    }

    /**
     * Same steps as toggle, but for the large coating atlas with a path built from largeCoatings.
     */
    public void toggleCoatingTexture() {

        ResourceManager.getInstance().largeCoatingsTextureAtlas.clearTextureAtlasSources();


        mToggleBox = !mToggleBox;


        BitmapTextureAtlasTextureRegionFactory.createFromAsset(ResourceManager.getInstance().largeCoatingsTextureAtlas, ResourceManager.getInstance().context, mToggleBox ? "gfx/ToppingScene/largeCoatings/" +
                ResourceManager.getInstance().largeCoatings + ".png" : "gfx/ToppingScene/largeCoatings/" + ResourceManager.getInstance().largeCoatings + ".png", 0, 0);


    }

    /**
     * Same steps as toggle, but for the large face atlas with a path built from largeFaces.
     */
    public void toggleFaceTexture() {

        ResourceManager.getInstance().largeFacesTextureAtlas.clearTextureAtlasSources();


        mToggleBox = !mToggleBox;


        BitmapTextureAtlasTextureRegionFactory.createFromAsset(ResourceManager.getInstance().largeFacesTextureAtlas, ResourceManager.getInstance().context, mToggleBox ? "gfx/ToppingScene/largeFaces/" +
                ResourceManager.getInstance().largeFaces + ".png" : "gfx/ToppingScene/largeFaces/" + ResourceManager.getInstance().largeFaces + ".png", 0, 0);


    }

    /**
     * A rectangle that forwards every touch it receives to the scroll detector and consumes it, so
     * empty parts of the box can be dragged too.
     */
    class CustomRectangle extends Rectangle {
        public CustomRectangle(float pX, float pY, float pWidth, float pHeight) {
            super(pX, pY, pWidth, pHeight,ResourceManager.getInstance().engine
                    .getVertexBufferObjectManager());
        }

        @Override
        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                     final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            mScrollDetector.onTouchEvent(pSceneTouchEvent);
            return true;
        }
    }

    /**
     * Scrolling toggles touchUp: it becomes false when a drag starts and true when it ends.
     */
    ScrollDetector.IScrollDetectorListener iScrollDetectorListener = new ScrollDetector.IScrollDetectorListener() {

        @Override
        public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID,
                                    float pDistanceX, float pDistanceY) {
            touchUp = false;
        }

        @Override
        public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID,
                                     float pDistanceX, float pDistanceY) {
            touchUp = true;

        }


        @Override
        public void onScroll(ScrollDetector pScollDetector, int pPointerID,
                             float pDistanceX, float pDistanceY) {

            // startingPoint is the lowest box y (scrolled furthest up), and item 8's y is relative
            // to the box. For example, with a top limit of 150, a camera height of 800 and item
            // 8's bottom at 700, the lower bound is min(150, 100) = 100, so the box can rise 50.
            // If the bottom were at 500, min(150, 300) = 150, so the box cannot move at all.
            final float startingPoint = Math.min(headerSprite.getY() + headerSprite.getHeight() +
                    Utility.getInstance().getY(20, ResourceManager.getInstance().cameraHeight),
                    ResourceManager.getInstance().cameraHeight - (itemsList.get(8).getY() + itemsList.get(8).getHeight()));
            final float endingPoint = headerSprite.getY() + headerSprite.getHeight() +
                    Utility.getInstance().getY(20, ResourceManager.getInstance().cameraHeight);

            // mCurrentY is clamped to the band between the two bounds: the box may rise until the
            // last row's bottom reaches the screen's bottom. Each drag step moves the box at once.
            if (mCurrentY < startingPoint || mCurrentY > endingPoint) {
                // When the box is already outside the band, it snaps to the nearer bound and this
                // drag step's distance is dropped.
                if (mCurrentY < startingPoint) {

                    mCurrentY = startingPoint;
                    scrollBox.setPosition(0, mCurrentY);
                } else {
                    mCurrentY = endingPoint;
                    scrollBox.setPosition(0, mCurrentY);

                }
            } else {
                // The drag distance is added directly and the result is clamped. For example, with
                // bounds 100 and 150, mCurrentY at 120 and a drag of -30, 90 is clamped to 100.
                mCurrentY = Math.max(startingPoint, Math.min(endingPoint, mCurrentY + pDistanceY));
                scrollBox.setPosition(0, mCurrentY);
            }
        }
    };

    /**
     * Clicks reported by the click detector do nothing; picks are handled in each item's release
     * handler.
     */
    ClickDetector.IClickDetectorListener iClickDetectorListener = new ClickDetector.IClickDetectorListener() {

        @Override
        public void onClick(ClickDetector pClickDetector, int pPointerID,
                            float pSceneX, float pSceneY) {
        }
    };


}
