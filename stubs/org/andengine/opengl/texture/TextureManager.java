// Stand-in for AndEngine (GLES2): keeps which textures are loaded; updateTextures() plays the GL thread's frame.
package org.andengine.opengl.texture;

import java.util.LinkedHashSet;
import java.util.Set;

public class TextureManager {
    private final Set<ITexture> mToLoad = new LinkedHashSet<>();
    private final Set<ITexture> mLoaded = new LinkedHashSet<>();

    /** Queues the texture for the next frame; false when it is already loaded or queued. */
    public synchronized boolean loadTexture(ITexture pTexture) {
        if (mLoaded.contains(pTexture)) return false;
        return mToLoad.add(pTexture);
    }

    /** Drops the texture at once; false when it was neither loaded nor queued. */
    public synchronized boolean unloadTexture(ITexture pTexture) {
        boolean queued = mToLoad.remove(pTexture);
        return mLoaded.remove(pTexture) || queued;
    }

    /** Called by the Engine at the start of every frame: queued textures become loaded. */
    public synchronized void updateTextures() {
        mLoaded.addAll(mToLoad);
        mToLoad.clear();
    }

    synchronized boolean isLoaded(ITexture pTexture) {
        return mLoaded.contains(pTexture);
    }
}
