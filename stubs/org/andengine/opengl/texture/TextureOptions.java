// Stand-in for AndEngine (GLES2): texture filtering options, kept as named values only.
package org.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions BILINEAR = new TextureOptions("BILINEAR");

    private final String mName;

    private TextureOptions(String pName) { mName = pName; }

    @Override public String toString() { return mName; }
}
