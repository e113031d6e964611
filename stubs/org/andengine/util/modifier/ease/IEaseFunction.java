// Stand-in for AndEngine (GLES2): maps elapsed time to how far (0..1) a modifier has come.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
    float getPercentage(float pSecondsElapsed, float pDuration);
}
