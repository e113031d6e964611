// Stand-in for AndEngine (GLES2): runs the frames on the main looper (about 60 a second of SystemClock.uptimeMillis,
// so under Robolectric time passes only when the looper's clock moves) and hands touches to the HUD and the scene.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
    private static final double FRAME_MILLIS = 1000.0 / 60;

    private final Camera mCamera;
    private final TextureManager mTextureManager = new TextureManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final MusicManager mMusicManager = new MusicManager();
    private final SoundManager mSoundManager = new SoundManager();
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
    private final List<Runnable> mUpdateThreadRunnables = new ArrayList<>();
    private Scene mScene;

    private boolean mRunning;
    private Handler mHandler;
    private long mLastFrameMillis;
    private double mNextFrameMillis;
    private final Runnable mFrame = this::onFrame;

    public Engine(EngineOptions pEngineOptions) {
        mCamera = pEngineOptions.getCamera();
    }

    public Camera getCamera() { return mCamera; }

    public Scene getScene() { return mScene; }

    public void setScene(Scene pScene) { mScene = pScene; }

    public TextureManager getTextureManager() { return mTextureManager; }

    public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }

    public MusicManager getMusicManager() { return mMusicManager; }

    public SoundManager getSoundManager() { return mSoundManager; }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }

    public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler) { mUpdateHandlers.remove(pUpdateHandler); }

    /** Queued; runs at the start of the next frame (one queued while the queue runs waits a frame more). */
    public void runOnUpdateThread(Runnable pRunnable) {
        synchronized (mUpdateThreadRunnables) {
            mUpdateThreadRunnables.add(pRunnable);
        }
    }

    /**
     * Frames are posted to the main looper here, whereas AndEngine's Engine runs its updates on
     * its own update thread.
     */
    public void start() {
        if (mRunning) return;
        mRunning = true;
        if (mHandler == null) mHandler = new Handler(Looper.getMainLooper());
        mLastFrameMillis = SystemClock.uptimeMillis();
        mNextFrameMillis = mLastFrameMillis + FRAME_MILLIS;
        mHandler.postAtTime(mFrame, (long) Math.ceil(mNextFrameMillis));
    }

    public void stop() {
        if (!mRunning) return;
        mRunning = false;
        mHandler.removeCallbacks(mFrame);
    }

    private void onFrame() {
        if (!mRunning) return;
        long now = SystemClock.uptimeMillis();
        // The next frame is posted first, so an exception in this one does not stop the loop.
        mNextFrameMillis += FRAME_MILLIS;
        if (mNextFrameMillis <= now) mNextFrameMillis = now + FRAME_MILLIS;
        mHandler.postAtTime(mFrame, (long) Math.ceil(mNextFrameMillis));
        float seconds = (now - mLastFrameMillis) / 1000f;
        mLastFrameMillis = now;
        onUpdate(seconds);
    }

    /** One frame: textures, queued runnables, the engine's update handlers, the scene, then the camera's HUD. */
    protected void onUpdate(float pSecondsElapsed) {
        mTextureManager.updateTextures();
        List<Runnable> runnables;
        synchronized (mUpdateThreadRunnables) {
            runnables = new ArrayList<>(mUpdateThreadRunnables);
            mUpdateThreadRunnables.clear();
        }
        for (Runnable r : runnables) r.run();
        for (IUpdateHandler h : new ArrayList<>(mUpdateHandlers)) {
            if (mUpdateHandlers.contains(h)) h.onUpdate(pSecondsElapsed);
        }
        Scene scene = mScene;
        if (scene != null) scene.onUpdate(pSecondsElapsed);
        HUD hud = mCamera.getHUD();
        if (hud != null) hud.onUpdate(pSecondsElapsed);
    }

    /** Touches in screen pixels (camera pixels are screen pixels): one TouchEvent per pointer concerned. */
    public boolean onTouch(View pView, MotionEvent pMotionEvent) {
        if (!mRunning) return false;
        int index = pMotionEvent.getActionIndex();
        switch (pMotionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                return dispatch(pMotionEvent, index, TouchEvent.ACTION_DOWN);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                return dispatch(pMotionEvent, index, TouchEvent.ACTION_UP);
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                int action = pMotionEvent.getActionMasked() == MotionEvent.ACTION_MOVE
                        ? TouchEvent.ACTION_MOVE : TouchEvent.ACTION_CANCEL;
                boolean handled = false;
                for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
                    handled |= dispatch(pMotionEvent, i, action);
                }
                return handled;
            case MotionEvent.ACTION_OUTSIDE:
                return dispatch(pMotionEvent, 0, TouchEvent.ACTION_OUTSIDE);
            default:
                return false;
        }
    }

    private boolean dispatch(MotionEvent pMotionEvent, int pIndex, int pAction) {
        TouchEvent event = TouchEvent.obtain(mCamera.getXMin() + pMotionEvent.getX(pIndex),
                mCamera.getYMin() + pMotionEvent.getY(pIndex), pAction, pMotionEvent.getPointerId(pIndex), pMotionEvent);
        HUD hud = mCamera.getHUD();
        if (hud != null && hud.onSceneTouchEvent(event)) return true;
        Scene scene = mScene;
        return scene != null && scene.onSceneTouchEvent(event);
    }
}
