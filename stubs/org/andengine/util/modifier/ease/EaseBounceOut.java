// Stand-in for AndEngine (GLES2): ends with bounces, like a dropped ball.
package org.andengine.util.modifier.ease;

public class EaseBounceOut implements IEaseFunction {
    private static final EaseBounceOut INSTANCE = new EaseBounceOut();

    public static EaseBounceOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(float pSecondsElapsed, float pDuration) {
        float p = pSecondsElapsed / pDuration;
        final float k = 7.5625f, d = 2.75f;
        if (p < 1 / d) return k * p * p;
        if (p < 2 / d) { p -= 1.5f / d; return k * p * p + 0.75f; }
        if (p < 2.5f / d) { p -= 2.25f / d; return k * p * p + 0.9375f; }
        p -= 2.625f / d;
        return k * p * p + 0.984375f;
    }
}
