// Stand-in for AndEngine (GLES2): what the activity asks of the engine: full screen, orientation, resolution policy, camera.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
    private final boolean mFullscreen;
    private final ScreenOrientation mScreenOrientation;
    private final Camera mCamera;

    public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation, IResolutionPolicy pResolutionPolicy,
            Camera pCamera) {
        mFullscreen = pFullscreen;
        mScreenOrientation = pScreenOrientation;
        mCamera = pCamera;
    }

    public boolean isFullscreen() { return mFullscreen; }

    public ScreenOrientation getScreenOrientation() { return mScreenOrientation; }

    public Camera getCamera() { return mCamera; }
}
