package com.talvezo.fruit.cakepop.maker.utility;

import org.andengine.entity.util.ScreenCapture;

/**
 * Delivers the saved file path to the caller's listener on the UI thread. A null listener is
 * skipped.
 */
class CaptureCallbackSuccessRunnable implements Runnable {
    final CaptureCallback outer;
    private final ScreenCapture.IScreenCaptureCallback listener;
    private final String filePath;

    CaptureCallbackSuccessRunnable(CaptureCallback o, ScreenCapture.IScreenCaptureCallback callback, String s) {
        outer = o;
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
