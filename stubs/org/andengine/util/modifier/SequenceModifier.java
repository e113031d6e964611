// Stand-in for AndEngine (GLES2): runs modifiers one after the other; time left over by one goes to the next.
package org.andengine.util.modifier;

public class SequenceModifier<T> extends BaseModifier<T> {
    private final IModifier<T>[] mSubModifiers;
    private int mCurrentIndex;

    public SequenceModifier(IModifierListener<T> pListener, IModifier<T>[] pModifiers) {
        super(pListener);
        mSubModifiers = pModifiers;
    }

    @Override
    public float getDuration() {
        float d = 0;
        for (IModifier<T> m : mSubModifiers) d += m.getDuration();
        return d;
    }

    @Override
    public void reset() {
        super.reset();
        mCurrentIndex = 0;
        for (IModifier<T> m : mSubModifiers) m.reset();
    }

    @Override
    public float onUpdate(float pSecondsElapsed, T pItem) {
        if (mFinished) return 0;
        start(pItem);
        float used = 0;
        while (mCurrentIndex < mSubModifiers.length) {
            IModifier<T> m = mSubModifiers[mCurrentIndex];
            used += m.onUpdate(pSecondsElapsed - used, pItem);
            if (!m.isFinished()) break;
            mCurrentIndex++;
            // The next one starts in this frame only if time is left (or it takes no time).
            if (mCurrentIndex < mSubModifiers.length && used >= pSecondsElapsed
                    && mSubModifiers[mCurrentIndex].getDuration() > 0) break;
        }
        if (mCurrentIndex >= mSubModifiers.length) finish(pItem);
        return used;
    }
}
