/*
 * Shows the flavour choices as six sprites in two columns inside a transparent box that scrolls
 * vertically under a header, with a close button back to the main menu. onLoadScene builds
 * everything; getAllFlavours creates the sprites and attaches them to the scroll box, so the box
 * must exist first. Touches on the box or on a flavour feed a shared scroll detector, whose
 * listener moves the box within bounds and toggles touchUp. Flavour sprites check touchUp, so a
 * drag that ends on a flavour does not select it. Releasing on a flavour either opens the
 * ingredients scene or starts a purchase, depending on a stored lock flag.
 */
package com.talvezo.fruit.cakepop.maker;

import com.talvezo.fruit.cakepop.maker.utility.SharedPrefManager;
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

public class SelectFlavourScene extends ManagedScene implements IOnSceneTouchListener {

    private static final SelectFlavourScene INSTANCE = new SelectFlavourScene();
    public SurfaceScrollDetector mScrollDetector;
    public ClickDetector mClickDetector;
    public ArrayList<Sprite> fruitList;
    public int fruitIds[];
    Sprite bgSprite, headerSprite, close;
    CustomRectangle scrollBox;
    /**
     * Y of the scroll box in scene coordinates. It starts at the header's height, so the box sits
     * just below the header, and afterwards only onScroll changes it.
     */
    float mCurrentY;

    public SelectFlavourScene() {
        super();
        // Touch area binding keeps move and up events going to the area that got the down event,
        // even when the finger leaves it while scrolling.
        this.setTouchAreaBindingOnActionDownEnabled(true);
        this.setTouchAreaBindingOnActionMoveEnabled(true);
        setOnSceneTouchListenerBindingOnActionDownEnabled(true);
    }

    public static SelectFlavourScene getInstance() {
        return INSTANCE;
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
        ResourceManager.getInstance().loadSelectionResources();
        ResourceManager.getInstance().loadFruitsResources();
        mScrollDetector = new SurfaceScrollDetector(iScrollDetectorListener);
        mClickDetector = new ClickDetector(iClickDetectorListener);
        // One id per texture region in the fruits library. The layout below and the scroll bound
        // read indexes 0 to 5 directly, so the count must stay at six.
        fruitIds = new int[]{0, 1, 2, 3, 4, 5};
        bgSprite = new Sprite(0, 0,
                ResourceManager.getInstance().mSelectionTextureRegionLibrary
                        .get(0), ResourceManager.getInstance().engine
                .getVertexBufferObjectManager());
        Utility.getInstance().setHeightAndWidth(bgSprite);
        headerSprite = new Sprite(Utility.getInstance().getX(0, ResourceManager.getInstance().cameraWidth),
                Utility.getInstance().getY(0, ResourceManager.getInstance().cameraHeight),
                ResourceManager.getInstance().mSelectionTextureRegionLibrary.get(2),
                ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        Utility.getInstance().setHeightAndWidth(headerSprite);
        mCurrentY = headerSprite.getHeight();
        close = new Sprite(Utility.getInstance().getX(410, ResourceManager.getInstance().cameraWidth),
                Utility.getInstance().getY(0, ResourceManager.getInstance().cameraHeight),
                ResourceManager.getInstance().mSelectionTextureRegionLibrary.get(1),
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
                // Acts on release only; down and move events on the button are still consumed by
                // returning true.
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    ResourceManager.getInstance().buttonSound.play();
                    ResourceManager.getInstance().gamePlayMusic.pause();
                    ResourceManager.getInstance().mainMenuMusic = true;
                    SceneManager.getInstance().showScene(MainMenu.getInstance());
                }
                return true;
            }
        };
        Utility.getInstance().setHeightAndWidth(close);
        // Width and height are the 480 by 500 design size scaled by Utility. The box is
        // transparent and serves only as a touch area and as the parent of the flavours.
        scrollBox = new CustomRectangle(0, mCurrentY, Utility.getInstance().getWidth(480, ResourceManager.getInstance().cameraWidth),
                Utility.getInstance().getHeight(500, ResourceManager.getInstance().cameraHeight)) {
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
        scrollBox.setColor(Color.TRANSPARENT);
        attachChild(bgSprite);
        // Must come after scrollBox is built, since each flavour is attached to it, and before the
        // positioning below, which reads fruitList.
        getAllFlavours(fruitIds);
        attachChild(scrollBox);
        attachChild(headerSprite);
        attachChild(close);

        // Positions are relative to the scroll box. The second column sits 40 unscaled units from
        // the right edge, using the first sprite's width, and each row starts 10 below the
        // previous row's bottom. For example, with 150-high sprites the rows start at 0, 160 and
        // 320.
        fruitList.get(0).setPosition(Utility.getInstance().getX(40, ResourceManager.getInstance().cameraWidth), 0);
        fruitList.get(1).setPosition(ResourceManager.getInstance().cameraWidth - fruitList.get(0).getWidth() - 40, fruitList.get(0).getY());
        fruitList.get(2).setPosition(fruitList.get(0).getX(), fruitList.get(0).getY() + fruitList.get(0).getHeight() + 10);
        fruitList.get(3).setPosition(fruitList.get(1).getX(), fruitList.get(2).getY());
        fruitList.get(4).setPosition(fruitList.get(2).getX(), fruitList.get(2).getY() + fruitList.get(2).getHeight() + 10);
        fruitList.get(5).setPosition(fruitList.get(3).getX(), fruitList.get(4).getY());

        // Repeats the constructor's binding settings. The scene listener itself consumes every
        // touch.
        setOnSceneTouchListener(this);
        setTouchAreaBindingOnActionDownEnabled(true);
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
        // Pairs with the two resource loads in onLoadScene.
        ResourceManager.getInstance().unloadSelectionResources();
        ResourceManager.getInstance().unloadFruitsResources();
    }

    class CustomRectangle extends Rectangle {

        public CustomRectangle(float pX, float pY, float pWidth, float pHeight) {
            super(pX, pY, pWidth, pHeight,
                    ResourceManager.getInstance().engine
                            .getVertexBufferObjectManager());
        }

        @Override
        public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                     float pTouchAreaLocalX, float pTouchAreaLocalY) {
            // Dragging on the gaps between flavours also scrolls.
            mScrollDetector.onTouchEvent(pSceneTouchEvent);
            return true;
        }
    }

    public ArrayList<Sprite> getAllFlavours(int[] fruitIds) {
        fruitList = new ArrayList<Sprite>();
        for (int i = 0; i < fruitIds.length; i++) {
            fruitList.add(new Sprite(0, 0, ResourceManager
                    .getInstance().mFruitsTextureRegionLibrary.get(fruitIds[i]),
                    ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
                private Sprite lock;

                @Override
                public void onAttached() {
                    // Locked flavours get a lock overlay
                    if (SharedPrefManager.getBoolean("FLAVOUR_" + getUserData() + "_LOCKED", true)) {
                        lock = new Sprite(0, 0, ResourceManager.getInstance().mSelectionTextureRegionLibrary.get(3),
                                ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                        Utility.getInstance().setHeightAndWidth(lock);
                        attachChild(lock);
                    }
                    registerTouchArea(this);
                    super.onAttached();
                }

                @Override
                public void onDetached() {
                    unregisterTouchArea(this);
                    super.onDetached();
                }

                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    // touchUp is checked before the event reaches the scroll detector below. A
                    // release that ends a scroll therefore still sees false and selects nothing,
                    // and the detector then sets touchUp back to true.
                    if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && touchUp) {
                        if (!SharedPrefManager.getBoolean("FLAVOUR_" + getUserData() + "_LOCKED", true)) {
                            ResourceManager.getInstance().positive.play();
                            // Stores the 1-based flavour number for the next scene.
                            ResourceManager.getInstance().flavour = (Integer) getUserData();
                            SceneManager.getInstance().showScene(new IngredientsScene());

                        } else {
                            ResourceManager.getInstance().negative.play();
                            // A locked flavour starts the in-app purchase flow for the
                            // unlock_flavors item, with the activity's finish listener; nothing
                            // here unlocks the flavour.
                            ResourceManager.getInstance().mHelper.launchPurchaseFlow(ResourceManager.getInstance().activity, "unlock_flavors", 10005,
                                    ResourceManager.getInstance().activity.mPurchaseFinishedListener, "");
                        }
                    }
                    mClickDetector.onTouchEvent(pSceneTouchEvent);
                    mScrollDetector.onTouchEvent(pSceneTouchEvent);
                    return true;
                }
            });
            // User data is the 1-based position, so id index 0 gets 1. Both the lock key and the
            // chosen flavour use it.
            fruitList.get(i).setUserData(i + 1);
            scrollBox.attachChild(fruitList.get(i));
            Utility.getInstance().setHeightAndWidth(fruitList.get(i));
        }
        return fruitList;
    }

    boolean touchUp = true;

    ScrollDetector.IScrollDetectorListener iScrollDetectorListener = new ScrollDetector.IScrollDetectorListener() {

        @Override
        public void onScroll(ScrollDetector pScollDetector, int pPointerID,
                             final float pDistanceX, final float pDistanceY) {

            // The box may rise until the last row's bottom reaches the screen's bottom.
            float startingPoint = Math.min(headerSprite.getHeight(), ResourceManager.getInstance().cameraHeight
                    - (fruitList.get(5).getY() + fruitList.get(5).getHeight()));
            final float endingPoint = headerSprite.getHeight();

            // A Y already outside the range is snapped back to the nearer bound, and this scroll
            // step's distance is dropped.
            if (mCurrentY < startingPoint || mCurrentY > endingPoint) {
                if (mCurrentY < startingPoint) {
                    mCurrentY = startingPoint;
                    scrollBox.setPosition(0, mCurrentY);
                } else {
                    mCurrentY = endingPoint;
                    scrollBox.setPosition(0, mCurrentY);
                }
            } else {
                // Adds the drag distance, so dragging down lowers the box, then clamps the result
                // to the range.
                mCurrentY = Math.max(startingPoint, Math.min(endingPoint, mCurrentY + pDistanceY));
                scrollBox.setPosition(0, mCurrentY);
            }

        }

        @Override
        public void onScrollStarted(ScrollDetector pScollDetector,
                                    int pPointerID, final float pDistanceX, final float pDistanceY) {
            // Blocks selection for the rest of this drag.
            touchUp = false;
        }

        @Override
        public void onScrollFinished(ScrollDetector pScollDetector,
                                     int pPointerID, final float pDistanceX, final float pDistanceY) {

            touchUp = true;
        }
    };

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Every scene touch is consumed here; the touch areas handle the actual input.
        return true;
    }

    ClickDetector.IClickDetectorListener iClickDetectorListener = new ClickDetector.IClickDetectorListener() {

        // Clicks are detected but trigger nothing; selection happens on release inside each
        // flavour sprite.
        @Override
        public void onClick(final ClickDetector pClickDetector, int pPointerID, final float pSceneX, final float pSceneY) {
        }
    };


}
