// Stand-in for AndEngine (GLES2): a part of a texture; toString() names the image it shows.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
    float getWidth();
    float getHeight();
    ITexture getTexture();
}
