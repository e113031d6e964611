// Stand-in for AndEngine (GLES2): cubic ease in and out (slow, fast, slow).
package org.andengine.util.modifier.ease;

public class EaseCubicInOut implements IEaseFunction {
    private static final EaseCubicInOut INSTANCE = new EaseCubicInOut();

    public static EaseCubicInOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(float pSecondsElapsed, float pDuration) {
        float p = pSecondsElapsed / pDuration;
        if (p < 0.5f) return 4 * p * p * p;
        float q = 2 - 2 * p;
        return 1 - q * q * q / 2;
    }
}
