// Stand-in for AndEngine (GLES2): an atlas that records which asset image sits where; it draws nothing.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas extends Texture {
    private record Source(String assetPath, int x, int y) {}

    private final List<Source> mSources = new ArrayList<>();

    public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
        super(pTextureManager, "BitmapTextureAtlas(" + pWidth + "x" + pHeight + ")", pWidth, pHeight);
    }

    /** Places an image at x,y; like the engine, an image that does not fit in the atlas is refused. */
    synchronized void addTextureAtlasSource(String pAssetPath, int pX, int pY, int pWidth, int pHeight) {
        if (pX < 0 || pY < 0 || pX + pWidth > getWidth() || pY + pHeight > getHeight()) {
            throw new IllegalArgumentException("Supplied source '" + pAssetPath + "' (" + pWidth + "x" + pHeight
                    + " at " + pX + "," + pY + ") exceeds the bounds of the " + getWidth() + "x" + getHeight() + " atlas");
        }
        mSources.add(new Source(pAssetPath, pX, pY));
    }

    public synchronized void clearTextureAtlasSources() {
        mSources.clear();
    }

    /** The asset held at x,y now: the latest placed there, else "". */
    @Override public synchronized String getSourceNameAt(float pX, float pY) {
        for (int i = mSources.size() - 1; i >= 0; i--) {
            Source s = mSources.get(i);
            if (s.x() == pX && s.y() == pY) return s.assetPath();
        }
        return "";
    }
}
