// Stand-in for AndEngine (GLES2): makes Music from assets that exist; nothing is decoded.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
    private static String sAssetBasePath = "";

    private MusicFactory() {}

    /** The path must end with '/' or be empty. */
    public static void setAssetBasePath(String pAssetBasePath) {
        if (!pAssetBasePath.endsWith("/") && pAssetBasePath.length() != 0) {
            throw new IllegalStateException("Asset base path must be empty or end with '/': " + pAssetBasePath);
        }
        sAssetBasePath = pAssetBasePath;
    }

    /** Opens base path + name to check it; a missing asset throws IOException. */
    public static Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath) throws IOException {
        String path = sAssetBasePath + pAssetPath;
        pContext.getAssets().open(path).close(); // only whether it opens matters
        Music music = new Music(path);
        pMusicManager.add(music);
        return music;
    }
}
