/*
 * Posted by CaptureCallback on the update thread after a successful capture. It removes the
 * ScreenCapture entity that Utility.save attached to the scene.
 */
package com.talvezo.fruit.cakepop.maker.utility;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.ScreenCapture;

class CaptureCallbackDetachRunnable implements Runnable {
    private final Scene scene;
    private final ScreenCapture screenCapture;

    CaptureCallbackDetachRunnable(Scene sceneArg, ScreenCapture capture) {
        scene = sceneArg;
        screenCapture = capture;
    }

    @Override
    public void run() {
        scene.detachChild(screenCapture);
    }
}
