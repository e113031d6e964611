// Stand-in for AndEngine (GLES2): a modifier that runs for a fixed time and sets its item from an eased percentage.
package org.andengine.util.modifier;

import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class BaseDurationModifier<T> extends BaseModifier<T> {
    private final float mDuration;
    private final IEaseFunction mEaseFunction;
    private float mSecondsElapsed;

    protected BaseDurationModifier(float pDuration, IModifierListener<T> pListener, IEaseFunction pEaseFunction) {
        super(pListener);
        mDuration = pDuration;
        mEaseFunction = pEaseFunction != null ? pEaseFunction : EaseLinear.getInstance();
    }

    @Override
    public float getDuration() {
        return mDuration;
    }

    @Override
    public void reset() {
        super.reset();
        mSecondsElapsed = 0;
    }

    /** Sets the item to the given point (0 = start, 1 = end) of this modifier. */
    protected abstract void onSetValue(T pItem, float pPercentage);

    @Override
    public final float onUpdate(float pSecondsElapsed, T pItem) {
        if (mFinished) return 0;
        start(pItem);
        float used = Math.max(0, Math.min(pSecondsElapsed, mDuration - mSecondsElapsed));
        mSecondsElapsed += used;
        boolean done = mSecondsElapsed >= mDuration;
        onSetValue(pItem, done ? 1 : mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
        if (done) finish(pItem);
        return used;
    }
}
