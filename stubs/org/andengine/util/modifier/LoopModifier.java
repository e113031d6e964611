// Stand-in for AndEngine (GLES2): repeats a modifier loopCount times (LOOP_CONTINUOUS or Integer.MAX_VALUE: for good).
package org.andengine.util.modifier;

public class LoopModifier<T> extends BaseModifier<T> {
    public static final int LOOP_CONTINUOUS = -1;

    private final IModifier<T> mModifier;
    private final int mLoopCount;
    private final ILoopModifierListener<T> mLoopModifierListener;
    private int mLoop;
    private boolean mLoopStarted;

    public LoopModifier(IModifier<T> pModifier, int pLoopCount, ILoopModifierListener<T> pLoopModifierListener,
            IModifierListener<T> pModifierListener) {
        super(pModifierListener);
        mModifier = pModifier;
        mLoopCount = pLoopCount;
        mLoopModifierListener = pLoopModifierListener;
    }

    @Override
    public float getDuration() {
        return mLoopCount == LOOP_CONTINUOUS ? Float.POSITIVE_INFINITY : mModifier.getDuration() * mLoopCount;
    }

    @Override
    public void reset() {
        super.reset();
        mLoop = 0;
        mLoopStarted = false;
        mModifier.reset();
    }

    @Override
    public float onUpdate(float pSecondsElapsed, T pItem) {
        if (mFinished) return 0;
        start(pItem);
        float used = 0;
        while (true) {
            if (!mLoopStarted) {
                mLoopStarted = true;
                if (mLoopModifierListener != null) mLoopModifierListener.onLoopStarted(this, mLoop, mLoopCount);
            }
            float u = mModifier.onUpdate(pSecondsElapsed - used, pItem);
            used += u;
            if (!mModifier.isFinished()) break;
            if (mLoopModifierListener != null) mLoopModifierListener.onLoopFinished(this, mLoop, mLoopCount);
            mLoop++;
            mLoopStarted = false;
            if (mLoopCount != LOOP_CONTINUOUS && mLoop >= mLoopCount) {
                finish(pItem);
                return used;
            }
            mModifier.reset();
            // The next loop starts in this frame only while time is left; a pass that took no time ends the frame.
            if (used >= pSecondsElapsed || u <= 0) break;
        }
        return used;
    }

    public interface ILoopModifierListener<T> {
        void onLoopStarted(LoopModifier<T> pLoopModifier, int pLoop, int pLoopCount);

        void onLoopFinished(LoopModifier<T> pLoopModifier, int pLoop, int pLoopCount);
    }
}
