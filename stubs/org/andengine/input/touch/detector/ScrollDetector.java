// Stand-in for AndEngine (GLES2): turns one pointer's DOWN/MOVE/UP into scroll start, steps and finish.
package org.andengine.input.touch.detector;

import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;

public abstract class ScrollDetector {
    private final float mTriggerScrollMinimumDistance;
    private final IScrollDetectorListener mScrollDetectorListener;
    private boolean mTracking, mTriggered;
    private int mPointerID;
    private long mDownTime;
    private float mDownX, mDownY, mLastX, mLastY;
    private TouchEvent mLastTouchEvent;

    protected ScrollDetector(float pTriggerScrollMinimumDistance, IScrollDetectorListener pScrollDetectorListener) {
        mTriggerScrollMinimumDistance = pTriggerScrollMinimumDistance;
        mScrollDetectorListener = pScrollDetectorListener;
    }

    protected abstract float getX(TouchEvent pTouchEvent);

    protected abstract float getY(TouchEvent pTouchEvent);

    /**
     * A scroll starts once the pointer is more than the trigger distance (along x or y) from its DOWN;
     * each later MOVE gives onScroll the distance since the last event; UP/CANCEL finishes a started scroll.
     * The same event fed twice, or a DOWN repeated within one gesture, changes nothing.
     */
    public boolean onTouchEvent(TouchEvent pTouchEvent) {
        if (pTouchEvent == mLastTouchEvent) return true;
        mLastTouchEvent = pTouchEvent;
        final float x = getX(pTouchEvent), y = getY(pTouchEvent);
        final int pointer = pTouchEvent.getPointerID();
        switch (pTouchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
                if (mTracking && pointer == mPointerID && isSameGesture(pTouchEvent, x, y)) return true;
                // Finishing a running scroll on a new DOWN is this stub's own; AndEngine's
                // detector just starts over without calling onScrollFinished.
                if (mTracking && mTriggered) finish(x, y);
                mTracking = true;
                mTriggered = false;
                mPointerID = pointer;
                mDownTime = downTime(pTouchEvent);
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                return true;
            case TouchEvent.ACTION_MOVE:
                if (!mTracking || pointer != mPointerID) return false;
                float dx = x - mLastX, dy = y - mLastY;
                if (mTriggered) {
                    mLastX = x;
                    mLastY = y;
                    mScrollDetectorListener.onScroll(this, pointer, dx, dy);
                } else if (Math.abs(x - mDownX) > mTriggerScrollMinimumDistance
                        || Math.abs(y - mDownY) > mTriggerScrollMinimumDistance) {
                    mTriggered = true;
                    mLastX = x;
                    mLastY = y;
                    // Each untriggered MOVE also moves mLastX/mLastY, so onScrollStarted gets only
                    // the step since the previous event; AndEngine's detector keeps its last point
                    // at the DOWN until the trigger and passes the whole distance.
                    mScrollDetectorListener.onScrollStarted(this, pointer, dx, dy);
                } else {
                    mLastX = x;
                    mLastY = y;
                }
                return true;
            case TouchEvent.ACTION_UP:
            case TouchEvent.ACTION_CANCEL:
                if (!mTracking || pointer != mPointerID) return false;
                mTracking = false;
                if (mTriggered) finish(x, y);
                mTriggered = false;
                return true;
            default:
                return false;
        }
    }

    private void finish(float pX, float pY) {
        mTriggered = false;
        mScrollDetectorListener.onScrollFinished(this, mPointerID, pX - mLastX, pY - mLastY);
    }

    private boolean isSameGesture(TouchEvent pTouchEvent, float pX, float pY) {
        long downTime = downTime(pTouchEvent);
        return (downTime >= 0 && downTime == mDownTime) || (pX == mDownX && pY == mDownY);
    }

    private static long downTime(TouchEvent pTouchEvent) {
        MotionEvent m = pTouchEvent.getMotionEvent();
        return m != null ? m.getDownTime() : -1;
    }

    public interface IScrollDetectorListener {
        void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

        void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

        void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
    }
}
