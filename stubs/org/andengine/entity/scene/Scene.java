// Stand-in for AndEngine (GLES2): the root of an entity tree, with a background, a child scene, touch areas and touch binding.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class Scene extends Entity {
    private Background mBackground = new Background(Color.BLACK);
    private boolean mBackgroundEnabled = true;

    private Scene mParentScene;
    private Scene mChildScene;
    private boolean mChildSceneModalDraw, mChildSceneModalUpdate, mChildSceneModalTouch;

    private final List<ITouchArea> mTouchAreas = new ArrayList<>();
    private IOnSceneTouchListener mOnSceneTouchListener;
    private boolean mTouchAreaBindingOnActionDownEnabled, mTouchAreaBindingOnActionMoveEnabled;
    private boolean mOnSceneTouchListenerBindingOnActionDownEnabled;
    private final Map<Integer, ITouchArea> mTouchAreaBindings = new HashMap<>();
    private final Map<Integer, IOnSceneTouchListener> mOnSceneTouchListenerBindings = new HashMap<>();

    public Scene() {
    }

    // Background

    public Background getBackground() { return mBackground; }

    public boolean isBackgroundEnabled() { return mBackgroundEnabled; }

    public void setBackgroundEnabled(boolean pEnabled) { mBackgroundEnabled = pEnabled; }

    // Child scene

    public Scene getChildScene() { return mChildScene; }

    public boolean hasChildScene() { return mChildScene != null; }

    public void setChildScene(Scene pChildScene) {
        setChildScene(pChildScene, false, false, false);
    }

    /** Replaces any child scene (null clears it); the child's parent (scene) becomes this scene. */
    public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
        if (pChildScene == null) {
            clearChildScene();
            return;
        }
        if (mChildScene != null && mChildScene != pChildScene) unlinkChildScene();
        pChildScene.mParentScene = this;
        pChildScene.setParent(this);
        mChildScene = pChildScene;
        mChildSceneModalDraw = pModalDraw;
        mChildSceneModalUpdate = pModalUpdate;
        mChildSceneModalTouch = pModalTouch;
    }

    public void clearChildScene() {
        if (mChildScene != null) unlinkChildScene();
        mChildScene = null;
    }

    private void unlinkChildScene() {
        if (mChildScene.mParentScene == this) {
            mChildScene.mParentScene = null;
            mChildScene.setParent(null);
        }
    }

    // Update: a child scene with modal update stops this scene's own handlers, modifiers and children.

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        Scene child = mChildScene;
        if (child == null || !mChildSceneModalUpdate) super.onManagedUpdate(pSecondsElapsed);
        if (child != null && child == mChildScene) child.onUpdate(pSecondsElapsed);
    }

    // Touch areas

    /** Areas are kept in the order they were registered (a list: registering twice keeps two entries). */
    public void registerTouchArea(ITouchArea pTouchArea) { mTouchAreas.add(pTouchArea); }

    public boolean unregisterTouchArea(ITouchArea pTouchArea) { return mTouchAreas.remove(pTouchArea); }

    public void clearTouchAreas() { mTouchAreas.clear(); }

    public void setOnSceneTouchListener(IOnSceneTouchListener pListener) { mOnSceneTouchListener = pListener; }

    public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
        if (!pEnabled) mTouchAreaBindings.clear();
        mTouchAreaBindingOnActionDownEnabled = pEnabled;
    }

    public void setTouchAreaBindingOnActionMoveEnabled(boolean pEnabled) {
        if (!pEnabled) mTouchAreaBindings.clear();
        mTouchAreaBindingOnActionMoveEnabled = pEnabled;
    }

    public void setOnSceneTouchListenerBindingOnActionDownEnabled(boolean pEnabled) {
        if (!pEnabled) mOnSceneTouchListenerBindings.clear();
        mOnSceneTouchListenerBindingOnActionDownEnabled = pEnabled;
    }

    /**
     * The child scene first (if it takes the event, done; if it is modal for touch, nobody else gets it).
     * Then a pointer bound by an earlier DOWN/MOVE goes straight to its area (even outside it, even if it was
     * unregistered meanwhile) or to the bound scene listener, until UP/CANCEL. Otherwise each registered area
     * that contains the point, in registration order, until one returns true; then the scene touch listener.
     */
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        Scene child = mChildScene;
        if (child != null) {
            if (child.onSceneTouchEvent(pSceneTouchEvent)) return true;
            if (mChildSceneModalTouch) return false;
        }
        final int action = pSceneTouchEvent.getAction();
        final int pointer = pSceneTouchEvent.getPointerID();
        final boolean down = action == TouchEvent.ACTION_DOWN;
        final boolean move = action == TouchEvent.ACTION_MOVE;
        final boolean end = action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL;
        final float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();

        if (down) { // a new gesture drops whatever the pointer was still bound to
            mTouchAreaBindings.remove(pointer);
            mOnSceneTouchListenerBindings.remove(pointer);
        }

        ITouchArea boundArea = mTouchAreaBindings.get(pointer);
        if (boundArea != null) {
            if (end) mTouchAreaBindings.remove(pointer);
            float[] local = boundArea.convertSceneToLocalCoordinates(x, y);
            if (boundArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])) return true;
        }
        IOnSceneTouchListener boundListener = mOnSceneTouchListenerBindings.get(pointer);
        if (boundListener != null) {
            if (end) mOnSceneTouchListenerBindings.remove(pointer);
            if (boundListener.onSceneTouchEvent(this, pSceneTouchEvent)) return true;
        }

        for (ITouchArea area : new ArrayList<>(mTouchAreas)) {
            if (area == boundArea || !mTouchAreas.contains(area) || !area.contains(x, y)) continue;
            float[] local = area.convertSceneToLocalCoordinates(x, y);
            if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
                if ((down && mTouchAreaBindingOnActionDownEnabled) || (move && mTouchAreaBindingOnActionMoveEnabled)) {
                    mTouchAreaBindings.put(pointer, area);
                }
                return true;
            }
        }

        IOnSceneTouchListener listener = mOnSceneTouchListener;
        if (listener != null && listener != boundListener) {
            if (listener.onSceneTouchEvent(this, pSceneTouchEvent)) {
                if (down && mOnSceneTouchListenerBindingOnActionDownEnabled) mOnSceneTouchListenerBindings.put(pointer, listener);
                return true;
            }
        }
        return false;
    }
}
