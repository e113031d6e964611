/*
 * Receives the outcome of a screen capture and splits the follow-up work across two threads. The
 * caller's listener is notified on the Android UI thread. The ScreenCapture entity is detached
 * from its scene on the engine's update thread. Utility.save builds one of these per capture and
 * hands it the scene the entity was attached to, so the entity is removed whether the capture
 * succeeds or fails.
 */
package com.talvezo.fruit.cakepop.maker.utility;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.ui.activity.BaseGameActivity;

class CaptureCallback implements ScreenCapture.IScreenCaptureCallback {
    private final BaseGameActivity context;
    private final ScreenCapture.IScreenCaptureCallback listener;
    private final Scene scene;
    private final ScreenCapture screenCapture;

    CaptureCallback(BaseGameActivity activity, ScreenCapture.IScreenCaptureCallback callback, Scene sceneArg, ScreenCapture capture) {
        context = activity;
        listener = callback;
        scene = sceneArg;
        screenCapture = capture;
    }

    @Override
    public void onScreenCaptured(String pFilePath) {
        context.runOnUiThread(new CaptureCallbackSuccessRunnable(listener, pFilePath));

        context.runOnUpdateThread(new CaptureCallbackDetachRunnable(scene, screenCapture));
    }

    @Override
    public void onScreenCaptureFailed(String pFilePath, Exception pException) {
        context.runOnUiThread(new CaptureCallbackFailureRunnable(listener, pFilePath, pException));

        context.runOnUpdateThread(new CaptureCallbackFailDetachRunnable(scene, screenCapture));

    }
}
