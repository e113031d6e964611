// Stand-in for AndEngine's TexturePacker extension: a region of a pack, as its XML describes it.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;

public class TexturePackerTextureRegion extends TextureRegion {
    private final int mID;
    private final String mSource;

    /** Width and height are the XML's attributes; a rotated region reports them swapped. */
    public TexturePackerTextureRegion(ITexture pTexture, int pX, int pY, int pWidth, int pHeight, int pID, String pSource,
            boolean pRotated) {
        super(pTexture, pX, pY, pRotated ? pHeight : pWidth, pRotated ? pWidth : pHeight);
        mID = pID;
        mSource = pSource;
    }

    public int getID() { return mID; }
    public String getSource() { return mSource; }

    @Override public String toString() { return mSource; }
}
