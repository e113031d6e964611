// Stand-in for AndEngine (GLES2): texture filtering options, kept as named values only.
package org.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions NEAREST = new TextureOptions("NEAREST");
    public static final TextureOptions BILINEAR = new TextureOptions("BILINEAR");
    public static final TextureOptions NEAREST_PREMULTIPLYALPHA = new TextureOptions("NEAREST_PREMULTIPLYALPHA");
    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions("BILINEAR_PREMULTIPLYALPHA");
    public static final TextureOptions DEFAULT = NEAREST;

    private final String mName;

    private TextureOptions(String pName) { mName = pName; }

    /** The option matching a filter (linear or nearest) and premultiplied alpha. */
    public static TextureOptions of(boolean pLinear, boolean pPreMultiplyAlpha) {
        if (pLinear) return pPreMultiplyAlpha ? BILINEAR_PREMULTIPLYALPHA : BILINEAR;
        return pPreMultiplyAlpha ? NEAREST_PREMULTIPLYALPHA : NEAREST;
    }

    @Override public String toString() { return mName; }
}
