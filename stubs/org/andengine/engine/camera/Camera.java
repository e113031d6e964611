// Stand-in for AndEngine (GLES2): the visible rectangle of the scene, and its HUD.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

public class Camera {
    private float mXMin, mYMin, mWidth, mHeight;
    private HUD mHUD;

    public Camera(float pX, float pY, float pWidth, float pHeight) {
        set(pX, pY, pWidth, pHeight);
    }

    public void set(float pX, float pY, float pWidth, float pHeight) {
        mXMin = pX;
        mYMin = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getXMin() { return mXMin; }

    public float getYMin() { return mYMin; }

    public float getWidth() { return mWidth; }

    public float getHeight() { return mHeight; }

    public HUD getHUD() { return mHUD; }

    /** May be null (no HUD). */
    public void setHUD(HUD pHUD) {
        mHUD = pHUD;
        if (pHUD != null) pHUD.setCamera(this);
    }

    public boolean hasHUD() { return mHUD != null; }
}
