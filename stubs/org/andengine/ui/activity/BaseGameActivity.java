// Stand-in for AndEngine (GLES2): an activity that makes the engine, shows a full-screen view passing touches to it,
// creates the game (resources, scene, populate) in onCreate, and starts/stops the engine with the activity.
package org.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
    protected Engine mEngine;
    /** The full-screen view whose touches go to the engine (nothing is rendered into it). */
    protected View mRenderSurfaceView;

    public Engine getEngine() {
        return mEngine;
    }

    public Engine onCreateEngine(EngineOptions pEngineOptions) {
        return new Engine(pEngineOptions);
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        EngineOptions options = onCreateEngineOptions();
        mEngine = onCreateEngine(options);
        if (options.isFullscreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (options.getScreenOrientation() != null) {
            switch (options.getScreenOrientation()) {
                case LANDSCAPE_FIXED: setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); break;
                case LANDSCAPE_SENSOR: setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); break;
                case PORTRAIT_FIXED: setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); break;
                case PORTRAIT_SENSOR: setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT); break;
            }
        }
        mRenderSurfaceView = new View(this) {
            @Override
            public boolean onTouchEvent(MotionEvent pMotionEvent) {
                mEngine.onTouch(this, pMotionEvent);
                return true; // keeps the gesture's later events coming to this view
            }
        };
        setContentView(mRenderSurfaceView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        onCreateGame();
    }

    /** onCreateResources, then (from its callback) onCreateScene, then (from that callback) onPopulateScene. */
    private void onCreateGame() {
        step(() -> onCreateResources(() -> step(() -> onCreateScene(pScene -> {
            if (pScene != null) mEngine.setScene(pScene);
            step(() -> onPopulateScene(pScene, () -> { }));
        }))));
    }

    private interface Step {
        void run() throws Exception;
    }

    private static void step(Step pStep) {
        try {
            pStep.run();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mEngine.start();
        onResumeGame();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEngine.stop();
        onPauseGame();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEngine != null) mEngine.stop();
    }

    @Override
    public void onPauseGame() {
    }

    @Override
    public void onResumeGame() {
    }

    /** Queued on the engine: runs at its next frame. */
    public void runOnUpdateThread(Runnable pRunnable) {
        mEngine.runOnUpdateThread(pRunnable);
    }
}
