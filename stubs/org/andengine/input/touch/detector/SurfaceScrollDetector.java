// Stand-in for AndEngine (GLES2): a scroll detector on screen (surface) pixels, triggered past 10 px.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public class SurfaceScrollDetector extends ScrollDetector {
    public SurfaceScrollDetector(IScrollDetectorListener pScrollDetectorListener) {
        super(10, pScrollDetectorListener);
    }

    // Camera pixels are screen pixels here, so the touch's own coordinates are the surface's.
    @Override
    protected float getX(TouchEvent pTouchEvent) { return pTouchEvent.getX(); }

    @Override
    protected float getY(TouchEvent pTouchEvent) { return pTouchEvent.getY(); }
}
