// Stand-in for AndEngine (GLES2): with no renderer, a capture is a PNG filled with the scene's background colour.
package org.andengine.entity.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.util.color.Color;

public class ScreenCapture extends Entity {
    public interface IScreenCaptureCallback {
        void onScreenCaptured(String pFilePath);
        void onScreenCaptureFailed(String pFilePath, Exception pException);
    }

    private int mWidth, mHeight;
    private String mFilePath;
    private IScreenCaptureCallback mCallback;

    /** The picture is taken at the next frame (the next onManagedUpdate); the callback then hears once. */
    public void capture(int pCaptureWidth, int pCaptureHeight, String pFilePath, IScreenCaptureCallback pScreenCaptureCallback) {
        mWidth = pCaptureWidth;
        mHeight = pCaptureHeight;
        mFilePath = pFilePath;
        mCallback = pScreenCaptureCallback;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        String path = mFilePath;
        if (path == null) return;
        mFilePath = null;
        try {
            write(mWidth, mHeight, path, backgroundArgb());
        } catch (Exception e) {
            mCallback.onScreenCaptureFailed(path, e);
            return;
        }
        mCallback.onScreenCaptured(path);
    }

    /** The first Scene up the parent chain: its background colour when enabled, else transparent. */
    private int backgroundArgb() {
        IEntity e = getParent();
        while (e != null && !(e instanceof Scene)) e = e.getParent();
        if (!(e instanceof Scene scene) || !scene.isBackgroundEnabled() || scene.getBackground() == null) return 0;
        Color c = scene.getBackground().getColor();
        if (c == null) return 0;
        return android.graphics.Color.argb(channel(c.getAlpha()), channel(c.getRed()), channel(c.getGreen()), channel(c.getBlue()));
    }

    private static int channel(float pValue) {
        return Math.max(0, Math.min(255, Math.round(pValue * 255f)));
    }

    /** Encodes in memory first, then writes the file (no FileDescriptor reaches the native encoder). */
    private static void write(int pWidth, int pHeight, String pFilePath, int pArgb) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(pWidth, pHeight, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            bitmap.eraseColor(pArgb);
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, png)) {
                throw new IOException("Could not encode the capture as PNG: " + pFilePath);
            }
        } finally {
            bitmap.recycle();
        }
        try (OutputStream out = new FileOutputStream(pFilePath)) {
            png.writeTo(out);
        }
    }
}
