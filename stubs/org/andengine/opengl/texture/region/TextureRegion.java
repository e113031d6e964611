// Stand-in for AndEngine (GLES2): a rectangle of a texture; it shows whatever its texture holds at its place now.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.Texture;

public class TextureRegion implements ITextureRegion {
    private final ITexture mTexture;
    private final float mTextureX;
    private final float mTextureY;
    private final float mWidth;
    private final float mHeight;

    public TextureRegion(ITexture pTexture, float pTextureX, float pTextureY, float pWidth, float pHeight) {
        mTexture = pTexture;
        mTextureX = pTextureX;
        mTextureY = pTextureY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    @Override public float getWidth() { return mWidth; }
    @Override public float getHeight() { return mHeight; }
    @Override public ITexture getTexture() { return mTexture; }

    /** The name of the image the texture holds at this region's place at the time of the call. */
    @Override public String toString() {
        if (mTexture instanceof Texture t) return t.getSourceNameAt(mTextureX, mTextureY);
        return String.valueOf(mTexture);
    }
}
