// Stand-in for AndEngine (GLES2): listeners and the started/finished state shared by all modifiers.
package org.andengine.util.modifier;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub has no auto-unregister-when-finished flag, unlike AndEngine's BaseModifier, which
 * keeps one with a getter and setter.
 */
public abstract class BaseModifier<T> implements IModifier<T> {
    private final List<IModifierListener<T>> mModifierListeners = new ArrayList<>();
    protected boolean mStarted;
    protected boolean mFinished;

    protected BaseModifier(IModifierListener<T> pModifierListener) {
        if (pModifierListener != null) mModifierListeners.add(pModifierListener);
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }

    @Override
    public void reset() {
        mStarted = false;
        mFinished = false;
    }

    @Override
    public void addModifierListener(IModifierListener<T> pModifierListener) {
        if (pModifierListener != null) mModifierListeners.add(pModifierListener);
    }

    @Override
    public boolean removeModifierListener(IModifierListener<T> pModifierListener) {
        return mModifierListeners.remove(pModifierListener);
    }

    /** Marks the modifier started and tells the listeners, the first time only. */
    protected void start(T pItem) {
        if (mStarted) return;
        mStarted = true;
        for (IModifierListener<T> l : new ArrayList<>(mModifierListeners)) l.onModifierStarted(this, pItem);
    }

    protected void finish(T pItem) {
        mFinished = true;
        for (IModifierListener<T> l : new ArrayList<>(mModifierListeners)) l.onModifierFinished(this, pItem);
    }
}
