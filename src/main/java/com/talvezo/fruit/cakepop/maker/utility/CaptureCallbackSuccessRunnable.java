/*
 * Delivers the saved file path to the capture listener on the UI thread. A null listener makes it
 * a no-op, so callers of Utility.save may pass none.
 */
package com.talvezo.fruit.cakepop.maker.utility;

import org.andengine.entity.util.ScreenCapture;

class CaptureCallbackSuccessRunnable implements Runnable {
    private final ScreenCapture.IScreenCaptureCallback listener;
    private final String filePath;

    CaptureCallbackSuccessRunnable(ScreenCapture.IScreenCaptureCallback callback, String s) {
        listener = callback;
        filePath = s;
    }

    @Override
    public void run() {
        if(listener != null) {
            listener.onScreenCaptured(filePath);
        }
    }
}
