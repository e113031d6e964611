// Stand-in for AndEngine (GLES2): a DOWN and an UP of one pointer, within 200 ms and 10 px, make a click.
package org.andengine.input.touch.detector;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;

public class ClickDetector {
    private static final long TRIGGER_CLICK_MAXIMUM_MILLISECONDS = 200;
    /**
     * The distance limit is this stub's own; AndEngine's ClickDetector decides a click only by the
     * time between DOWN and UP.
     */
    private static final float TRIGGER_CLICK_MAXIMUM_DISTANCE = 10;

    private final IClickDetectorListener mClickDetectorListener;
    private boolean mTracking;
    private int mPointerID;
    private long mDownMillis, mDownTime;
    private float mDownX, mDownY;
    private TouchEvent mLastTouchEvent;

    public ClickDetector(IClickDetectorListener pClickDetectorListener) {
        mClickDetectorListener = pClickDetectorListener;
    }

    /** The same event fed twice, or a DOWN repeated within one gesture, changes nothing. */
    public boolean onTouchEvent(TouchEvent pTouchEvent) {
        if (pTouchEvent == mLastTouchEvent) return true;
        mLastTouchEvent = pTouchEvent;
        final float x = pTouchEvent.getX(), y = pTouchEvent.getY();
        final int pointer = pTouchEvent.getPointerID();
        final MotionEvent m = pTouchEvent.getMotionEvent();
        switch (pTouchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
                long downTime = m != null ? m.getDownTime() : -1;
                if (mTracking && pointer == mPointerID
                        && ((downTime >= 0 && downTime == mDownTime) || (x == mDownX && y == mDownY))) return true;
                mTracking = true;
                mPointerID = pointer;
                mDownTime = downTime;
                mDownMillis = millis(pTouchEvent);
                mDownX = x;
                mDownY = y;
                return true;
            case TouchEvent.ACTION_UP:
                if (!mTracking || pointer != mPointerID) return false;
                mTracking = false;
                if (millis(pTouchEvent) - mDownMillis <= TRIGGER_CLICK_MAXIMUM_MILLISECONDS
                        && Math.abs(x - mDownX) <= TRIGGER_CLICK_MAXIMUM_DISTANCE
                        && Math.abs(y - mDownY) <= TRIGGER_CLICK_MAXIMUM_DISTANCE) {
                    mClickDetectorListener.onClick(this, pointer, x, y);
                    return true;
                }
                return false;
            case TouchEvent.ACTION_CANCEL:
                if (pointer == mPointerID) mTracking = false;
                return false;
            default:
                return false;
        }
    }

    private static long millis(TouchEvent pTouchEvent) {
        MotionEvent m = pTouchEvent.getMotionEvent();
        // A touch with no MotionEvent is timed by the system clock here; AndEngine's detector
        // reads the MotionEvent's times and has no such fallback.
        return m != null ? m.getEventTime() : SystemClock.uptimeMillis();
    }

    public interface IClickDetectorListener {
        void onClick(ClickDetector pClickDetector, int pPointerID, float pSceneX, float pSceneY);
    }
}
