// Stand-in for AndEngine (GLES2): a texture that the game loads and unloads; nothing reaches a GPU.
package org.andengine.opengl.texture;

public interface ITexture {
    /** Queues the texture; it counts as loaded from the next TextureManager.updateTextures() on. */
    void load();

    /** Drops the texture at once: isLoadedToHardware() is false afterwards. */
    void unload();

    boolean isLoadedToHardware();
}
