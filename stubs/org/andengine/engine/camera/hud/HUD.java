// Stand-in for AndEngine (GLES2): the overlay scene of a camera; it has no background of its own.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
    public HUD() {
        setBackgroundEnabled(false);
    }
}
