// Stand-in for AndEngine's TexturePacker extension: a pack's regions by id and by source name.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import java.util.HashMap;

public class TexturePackTextureRegionLibrary {
    private final HashMap<Integer, TexturePackerTextureRegion> mIDMapping = new HashMap<>();
    private final HashMap<String, TexturePackerTextureRegion> mSourceMapping = new HashMap<>();

    /** Adds a region; one with the same id or source replaces the earlier one in that mapping. */
    public void put(TexturePackerTextureRegion pRegion) {
        mIDMapping.put(pRegion.getID(), pRegion);
        mSourceMapping.put(pRegion.getSource(), pRegion);
    }

    /** The region with that id, or null. */
    public TexturePackerTextureRegion get(int pID) { return mIDMapping.get(pID); }

    /** The region with that src, or null. */
    public TexturePackerTextureRegion get(String pSource) { return mSourceMapping.get(pSource); }

    public HashMap<Integer, TexturePackerTextureRegion> getIDMapping() { return mIDMapping; }
}
