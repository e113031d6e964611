// Stand-in for AndEngine (GLES2): a region made of tiles (animation frames); its size is tile 0's.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
    int getTileCount();
    ITextureRegion getTextureRegion(int pTileIndex);
}
