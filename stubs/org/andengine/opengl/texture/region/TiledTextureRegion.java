// Stand-in for AndEngine (GLES2): tiles given as regions of one texture, in the order given.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {
    private final ITexture mTexture;
    private final ITextureRegion[] mTextureRegions;

    public TiledTextureRegion(ITexture pTexture, ITextureRegion... pTextureRegions) {
        mTexture = pTexture;
        mTextureRegions = pTextureRegions.clone();
    }

    @Override public int getTileCount() { return mTextureRegions.length; }
    @Override public ITextureRegion getTextureRegion(int pTileIndex) { return mTextureRegions[pTileIndex]; }

    private ITextureRegion first() { return mTextureRegions.length == 0 ? null : mTextureRegions[0]; }

    @Override public float getWidth() { return first() == null ? 0 : first().getWidth(); }
    @Override public float getHeight() { return first() == null ? 0 : first().getHeight(); }
    @Override public ITexture getTexture() { return mTexture; }

    /** Tile 0's name ("" when there is no tile 0). */
    @Override public String toString() { return first() == null ? "" : first().toString(); }
}
