// Stand-in for AndEngine (GLES2): a sprite that steps through its tiles in frame time.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Extends Sprite directly, whereas AndEngine's AnimatedSprite extends TiledSprite; the current
 * tile index is kept here instead.
 */
public class AnimatedSprite extends Sprite {
    private static final int LOOP_CONTINUOUS = -1;

    private int mCurrentTileIndex;
    private boolean mAnimationRunning, mAnimationStarted;
    private float mFrameDuration, mFrameElapsed;
    private int mLoopCount, mRemainingLoopCount;
    private IAnimationListener mListener;
    /** Goes up on every animate() and stopAnimation(), so a listener that restarts or stops the animation ends the old run. */
    private int mGeneration;

    public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public ITiledTextureRegion getTiledTextureRegion() { return (ITiledTextureRegion) getTextureRegion(); }

    public int getCurrentTileIndex() { return mCurrentTileIndex; }

    /**
     * Only stores the index and redraws nothing, unlike AndEngine's TiledSprite, which also
     * updates the texture coordinates to show the new tile.
     */
    public void setCurrentTileIndex(int pCurrentTileIndex) { mCurrentTileIndex = pCurrentTileIndex; }

    /** Loops for good. */
    public void animate(long pFrameDurationEach) {
        animate(pFrameDurationEach, true);
    }

    public void animate(long pFrameDurationEach, boolean pLoop) {
        animate(pFrameDurationEach, pLoop, null);
    }

    /** Starts (or restarts) at tile 0 with the next frame update; one loop is one pass over all tiles. */
    public void animate(long pFrameDurationEach, boolean pLoop, IAnimationListener pAnimationListener) {
        mGeneration++;
        mAnimationRunning = true;
        mAnimationStarted = false;
        mFrameDuration = Math.max(1, pFrameDurationEach) / 1000f;
        mFrameElapsed = 0;
        mLoopCount = pLoop ? LOOP_CONTINUOUS : 0;
        mRemainingLoopCount = mLoopCount;
        mListener = pAnimationListener;
    }

    /** Stops on the current tile without calling onAnimationFinished. */
    public void stopAnimation() {
        mGeneration++;
        mAnimationRunning = false;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (mAnimationRunning) updateAnimation(pSecondsElapsed);
    }

    private void updateAnimation(float pSecondsElapsed) {
        final int generation = mGeneration;
        final IAnimationListener l = mListener;
        if (!mAnimationStarted) {
            mAnimationStarted = true;
            mCurrentTileIndex = 0;
            if (l != null) l.onAnimationStarted(this, mLoopCount);
            if (generation != mGeneration) return;
        }
        final int tileCount = getTiledTextureRegion().getTileCount();
        mFrameElapsed += pSecondsElapsed;
        while (mFrameElapsed >= mFrameDuration) {
            mFrameElapsed -= mFrameDuration;
            int old = mCurrentTileIndex;
            int next = old + 1;
            if (next >= tileCount) { // a pass over all tiles is done
                if (mRemainingLoopCount == 0) {
                    mAnimationRunning = false; // stays on the last tile
                    if (l != null) l.onAnimationFinished(this);
                    return;
                }
                if (mRemainingLoopCount > 0) mRemainingLoopCount--;
                if (l != null) l.onAnimationLoopFinished(this, mRemainingLoopCount, mLoopCount);
                if (generation != mGeneration) return;
                next = 0;
            }
            mCurrentTileIndex = next;
            if (l != null && next != old) l.onAnimationFrameChanged(this, old, next);
            if (generation != mGeneration) return;
        }
    }

    public interface IAnimationListener {
        void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

        void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

        void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

        void onAnimationFinished(AnimatedSprite pAnimatedSprite);
    }
}
