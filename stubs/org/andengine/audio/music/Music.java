// Stand-in for AndEngine (GLES2): music that sounds nothing but keeps its playing and looping state.
package org.andengine.audio.music;

public class Music {
    private final String mAssetPath;
    private boolean mPlaying;
    private boolean mLooping;

    Music(String pAssetPath) {
        mAssetPath = pAssetPath;
    }

    public synchronized void play() { mPlaying = true; }
    public synchronized void pause() { mPlaying = false; }
    public synchronized void setLooping(boolean pLooping) { mLooping = pLooping; }
    public synchronized boolean isLooping() { return mLooping; }
    public synchronized boolean isPlaying() { return mPlaying; }

    /** The asset path it was made from (base path + name). */
    @Override public String toString() { return mAssetPath; }
}
