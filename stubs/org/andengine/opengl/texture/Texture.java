// Stand-in for AndEngine (GLES2): base texture, a name and a size, its load state kept by its TextureManager.
package org.andengine.opengl.texture;

public class Texture implements ITexture {
    private final TextureManager mTextureManager;
    private final String mName;
    private final int mWidth;
    private final int mHeight;
    private final TextureOptions mTextureOptions;

    public Texture(TextureManager pTextureManager, String pName, int pWidth, int pHeight, TextureOptions pTextureOptions) {
        mTextureManager = pTextureManager;
        mName = pName;
        mWidth = pWidth;
        mHeight = pHeight;
        mTextureOptions = pTextureOptions;
    }

    @Override public void load() { mTextureManager.loadTexture(this); }
    @Override public void unload() { mTextureManager.unloadTexture(this); }
    @Override public boolean isLoadedToHardware() { return mTextureManager.isLoaded(this); }

    public int getWidth() { return mWidth; }
    public int getHeight() { return mHeight; }
    public TextureOptions getTextureOptions() { return mTextureOptions; }

    /** Name of what this texture shows at x,y (a region's toString); a plain texture shows its own name. */
    public String getSourceNameAt(float pX, float pY) { return mName; }

    @Override public String toString() { return mName; }
}
