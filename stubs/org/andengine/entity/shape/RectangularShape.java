// Stand-in for AndEngine (GLES2): an entity with a width and height; a touch area hit-tested on its rectangle.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public abstract class RectangularShape extends Entity implements ITouchArea {
    private float mWidth, mHeight;

    protected RectangularShape(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY);
        mWidth = pWidth;
        mHeight = pHeight;
        setRotationCenter(pWidth / 2, pHeight / 2);
    }

    public float getWidth() { return mWidth; }

    public float getHeight() { return mHeight; }

    public void setWidth(float pWidth) { mWidth = pWidth; }

    public void setHeight(float pHeight) { mHeight = pHeight; }

    /** Scaling keeps the shape's centre in place. */
    @Override
    protected float getScaleCenterX() { return mWidth / 2; }

    @Override
    protected float getScaleCenterY() { return mHeight / 2; }

    /** True when the scene point falls on this shape's rectangle (ancestors' positions and scale count). */
    @Override
    public boolean contains(float pX, float pY) {
        float[] p = convertSceneToLocalCoordinates(pX, pY);
        return p[0] >= 0 && p[0] <= mWidth && p[1] >= 0 && p[1] <= mHeight;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }
}
