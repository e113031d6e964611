// Stand-in for AndEngine (GLES2): a shape showing a texture region; it starts at the region's size.
package org.andengine.entity.sprite;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends RectangularShape {
    private final ITextureRegion mTextureRegion;
    private boolean mFlippedHorizontal, mFlippedVertical;

    /**
     * The vertex buffer object manager is ignored here; AndEngine's Sprite builds its vertex
     * buffer from it.
     */
    public Sprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight());
        mTextureRegion = pTextureRegion;
    }

    public ITextureRegion getTextureRegion() { return mTextureRegion; }

    public void setFlipped(boolean pFlippedHorizontal, boolean pFlippedVertical) {
        mFlippedHorizontal = pFlippedHorizontal;
        mFlippedVertical = pFlippedVertical;
    }
}
