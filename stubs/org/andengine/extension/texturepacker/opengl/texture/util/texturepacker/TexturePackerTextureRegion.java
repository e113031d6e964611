// Stand-in for AndEngine's TexturePacker extension: a region of a pack, as its XML describes it.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;

public class TexturePackerTextureRegion extends TextureRegion {
    private final int mID;
    private final String mSource;
    private final boolean mRotated;
    private final boolean mTrimmed;
    private final int mSourceX;
    private final int mSourceY;
    private final int mSourceWidth;
    private final int mSourceHeight;

    /** Width and height are the XML's attributes; a rotated region reports them swapped. */
    public TexturePackerTextureRegion(ITexture pTexture, int pX, int pY, int pWidth, int pHeight, int pID, String pSource,
            boolean pRotated, boolean pTrimmed, int pSourceX, int pSourceY, int pSourceWidth, int pSourceHeight) {
        super(pTexture, pX, pY, pRotated ? pHeight : pWidth, pRotated ? pWidth : pHeight);
        mID = pID;
        mSource = pSource;
        mRotated = pRotated;
        mTrimmed = pTrimmed;
        mSourceX = pSourceX;
        mSourceY = pSourceY;
        mSourceWidth = pSourceWidth;
        mSourceHeight = pSourceHeight;
    }

    public int getID() { return mID; }
    public String getSource() { return mSource; }
    public boolean isRotated() { return mRotated; }
    public boolean isTrimmed() { return mTrimmed; }
    public int getSourceX() { return mSourceX; }
    public int getSourceY() { return mSourceY; }
    public int getSourceWidth() { return mSourceWidth; }
    public int getSourceHeight() { return mSourceHeight; }

    @Override public String toString() { return mSource; }
}
