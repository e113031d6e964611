// Stand-in for AndEngine (GLES2): base texture, a name and a size, its load state kept by its TextureManager.
package org.andengine.opengl.texture;

public class Texture implements ITexture {
    private final TextureManager mTextureManager;
    private final String mName;
    private final int mWidth;
    private final int mHeight;

    public Texture(TextureManager pTextureManager, String pName, int pWidth, int pHeight) {
        mTextureManager = pTextureManager;
        mName = pName;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    @Override public void load() { mTextureManager.loadTexture(this); }
    @Override public void unload() { mTextureManager.unloadTexture(this); }
    @Override public boolean isLoadedToHardware() { return mTextureManager.isLoaded(this); }

    public int getWidth() { return mWidth; }
    public int getHeight() { return mHeight; }

    /** Name of what this texture shows at x,y (a region's toString); a plain texture shows its own name. */
    public String getSourceNameAt(float pX, float pY) { return mName; }

    @Override public String toString() { return mName; }
}
