/*
 * Posted by CaptureCallback after a failed capture. It removes the ScreenCapture entity from its
 * scene exactly as the success path does.
 */
package com.talvezo.fruit.cakepop.maker.utility;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.ScreenCapture;

class CaptureCallbackFailDetachRunnable implements Runnable {
    private final Scene scene;
    private final ScreenCapture screenCapture;

    CaptureCallbackFailDetachRunnable(Scene sceneArg, ScreenCapture capture) {
        scene = sceneArg;
        screenCapture = capture;
    }

    @Override
    public void run() {
        scene.detachChild(screenCapture);
    }
}
