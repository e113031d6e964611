// Stand-in for AndEngine (GLES2): a scene tied to a camera (camera pixels are screen pixels here, so touches pass as they are).
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;

public class CameraScene extends Scene {
    private Camera mCamera;

    public CameraScene() {
        this(null);
    }

    public CameraScene(Camera pCamera) {
        mCamera = pCamera;
    }

    public Camera getCamera() { return mCamera; }

    public void setCamera(Camera pCamera) { mCamera = pCamera; }
}
