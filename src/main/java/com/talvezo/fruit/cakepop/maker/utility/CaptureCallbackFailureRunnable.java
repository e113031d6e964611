/*
 * Delivers a capture failure to the listener on the UI thread, and skips that call when no
 * listener was given. The exception's stack trace is printed either way.
 */
package com.talvezo.fruit.cakepop.maker.utility;

import org.andengine.entity.util.ScreenCapture;

class CaptureCallbackFailureRunnable implements Runnable {
    private final ScreenCapture.IScreenCaptureCallback listener;
    private final String filePath;
    private final Exception exception;

    CaptureCallbackFailureRunnable(ScreenCapture.IScreenCaptureCallback callback, String s, Exception e) {
        listener = callback;
        filePath = s;
        exception = e;
    }

    @Override
    public void run() {
        if(listener != null) {
            listener.onScreenCaptureFailed(filePath, exception);
        }
        exception.printStackTrace();
    }
}
