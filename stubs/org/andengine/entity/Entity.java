// Stand-in for AndEngine (GLES2): the entity tree, its update handlers and modifiers, and local/scene coordinates.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public class Entity implements IEntity {
    private IEntity mParent;
    private final List<IEntity> mChildren = new ArrayList<>();
    private final List<IEntityModifier> mEntityModifiers = new ArrayList<>();
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
    private boolean mVisible = true;
    private int mZIndex;
    private float mX, mY;
    private float mRotation, mRotationCenterX, mRotationCenterY;
    private float mScaleX = 1, mScaleY = 1;
    private float mAlpha = 1;
    private Object mUserData;

    public Entity() {
        this(0, 0);
    }

    public Entity(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    // Tree

    @Override
    public IEntity getParent() { return mParent; }

    @Override
    public void setParent(IEntity pEntity) { mParent = pEntity; }

    @Override
    public boolean hasParent() { return mParent != null; }

    /** Adds the child last and calls its onAttached() at once (whether or not this entity is in a scene). */
    @Override
    public void attachChild(IEntity pEntity) {
        if (pEntity.hasParent()) throw new IllegalStateException("pEntity already has a parent!");
        mChildren.add(pEntity);
        pEntity.setParent(this);
        pEntity.onAttached();
    }

    @Override
    public boolean detachChild(IEntity pEntity) {
        if (!mChildren.remove(pEntity)) return false;
        pEntity.setParent(null);
        pEntity.onDetached();
        return true;
    }

    @Override
    public void detachChildren() {
        for (IEntity child : new ArrayList<>(mChildren)) detachChild(child);
    }

    @Override
    public int getChildCount() { return mChildren.size(); }

    @Override
    public IEntity getChildByIndex(int pIndex) { return mChildren.get(pIndex); }

    @Override
    public void onAttached() { }

    @Override
    public void onDetached() { }

    @Override
    public int getZIndex() { return mZIndex; }

    @Override
    public void setZIndex(int pZIndex) { mZIndex = pZIndex; }

    /** Orders the direct children by z-index; the sort is stable, so equal ones keep their order. */
    @Override
    public void sortChildren() {
        mChildren.sort((a, b) -> Integer.compare(a.getZIndex(), b.getZIndex()));
    }

    // Looks

    @Override
    public boolean isVisible() { return mVisible; }

    @Override
    public void setVisible(boolean pVisible) { mVisible = pVisible; }

    @Override
    public float getAlpha() { return mAlpha; }

    @Override
    public void setAlpha(float pAlpha) { mAlpha = pAlpha; }

    /** Nothing is drawn, so of a colour only its alpha is kept. */
    @Override
    public void setColor(Color pColor) { mAlpha = pColor.getAlpha(); }

    // Position, rotation, scale

    @Override
    public float getX() { return mX; }

    @Override
    public float getY() { return mY; }

    @Override
    public void setX(float pX) { mX = pX; }

    @Override
    public void setY(float pY) { mY = pY; }

    @Override
    public void setPosition(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    @Override
    public float getRotation() { return mRotation; }

    @Override
    public void setRotation(float pRotation) { mRotation = pRotation; }

    @Override
    public void setRotationCenter(float pRotationCenterX, float pRotationCenterY) {
        mRotationCenterX = pRotationCenterX;
        mRotationCenterY = pRotationCenterY;
    }

    @Override
    public float getScaleX() { return mScaleX; }

    @Override
    public float getScaleY() { return mScaleY; }

    @Override
    public void setScale(float pScale) {
        mScaleX = pScale;
        mScaleY = pScale;
    }

    /** The point, in local coordinates, that scaling keeps in place: (0, 0) here, the centre on shapes. */
    protected float getScaleCenterX() { return 0; }

    protected float getScaleCenterY() { return 0; }

    @Override
    public Object getUserData() { return mUserData; }

    @Override
    public void setUserData(Object pUserData) { mUserData = pUserData; }

    // Modifiers and update handlers

    @Override
    public void registerEntityModifier(IEntityModifier pEntityModifier) { mEntityModifiers.add(pEntityModifier); }

    @Override
    public boolean unregisterEntityModifier(IEntityModifier pEntityModifier) {
        return mEntityModifiers.remove(pEntityModifier);
    }

    @Override
    public void clearEntityModifiers() { mEntityModifiers.clear(); }

    @Override
    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }

    @Override
    public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
        return mUpdateHandlers.remove(pUpdateHandler);
    }

    @Override
    public void clearUpdateHandlers() { mUpdateHandlers.clear(); }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        onManagedUpdate(pSecondsElapsed);
    }

    /**
     * One frame: update handlers, then modifiers, then children. Each list is walked as it was at the
     * start, skipping what was removed meanwhile; what is added meanwhile starts at the next frame.
     */
    protected void onManagedUpdate(float pSecondsElapsed) {
        if (!mUpdateHandlers.isEmpty()) {
            for (IUpdateHandler h : new ArrayList<>(mUpdateHandlers)) {
                if (mUpdateHandlers.contains(h)) h.onUpdate(pSecondsElapsed);
            }
        }
        if (!mEntityModifiers.isEmpty()) {
            for (IEntityModifier m : new ArrayList<>(mEntityModifiers)) {
                if (!mEntityModifiers.contains(m)) continue;
                m.onUpdate(pSecondsElapsed, this);
                if (m.isFinished()) mEntityModifiers.remove(m);
            }
        }
        if (!mChildren.isEmpty()) {
            for (IEntity child : new ArrayList<>(mChildren)) {
                if (child.getParent() == this) child.onUpdate(pSecondsElapsed);
            }
        }
    }

    // Coordinates: position and scale of this entity and every ancestor. Rotation is left out.

    @Override
    public float[] convertLocalToSceneCoordinates(float pX, float pY) {
        float[] p = {pX, pY};
        for (IEntity e = this; e != null; e = e.getParent()) {
            float cx = e instanceof Entity ? ((Entity) e).getScaleCenterX() : 0;
            float cy = e instanceof Entity ? ((Entity) e).getScaleCenterY() : 0;
            p[0] = e.getX() + cx + (p[0] - cx) * e.getScaleX();
            p[1] = e.getY() + cy + (p[1] - cy) * e.getScaleY();
        }
        return p;
    }

    @Override
    public float[] convertSceneToLocalCoordinates(float pX, float pY) {
        float[] p = mParent != null ? mParent.convertSceneToLocalCoordinates(pX, pY) : new float[] {pX, pY};
        float cx = getScaleCenterX(), cy = getScaleCenterY();
        p[0] = cx + (p[0] - mX - cx) / mScaleX;
        p[1] = cy + (p[1] - mY - cy) / mScaleY;
        return p;
    }
}
