// Stand-in for AndEngine (GLES2): something that changes an item over frame time; onUpdate returns the seconds it used.
package org.andengine.util.modifier;

public interface IModifier<T> {
    float getDuration();

    boolean isFinished();

    void reset();

    float onUpdate(float pSecondsElapsed, T pItem);

    void addModifierListener(IModifierListener<T> pModifierListener);

    boolean removeModifierListener(IModifierListener<T> pModifierListener);

    interface IModifierListener<T> {
        void onModifierStarted(IModifier<T> pModifier, T pItem);

        void onModifierFinished(IModifier<T> pModifier, T pItem);
    }
}
