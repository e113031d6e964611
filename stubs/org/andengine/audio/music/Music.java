// Stand-in for AndEngine (GLES2): music that sounds nothing but keeps its playing and looping state.
package org.andengine.audio.music;

public class Music {
    private final MusicManager mMusicManager;
    private final String mAssetPath;
    private boolean mPlaying;
    private boolean mLooping;
    private boolean mReleased;

    Music(MusicManager pMusicManager, String pAssetPath) {
        mMusicManager = pMusicManager;
        mAssetPath = pAssetPath;
    }

    public synchronized void play() { assertNotReleased(); mPlaying = true; }
    public synchronized void pause() { assertNotReleased(); mPlaying = false; }
    public synchronized void stop() { assertNotReleased(); mPlaying = false; }
    public synchronized void setLooping(boolean pLooping) { assertNotReleased(); mLooping = pLooping; }
    public synchronized boolean isLooping() { return mLooping; }
    public synchronized boolean isPlaying() { return mPlaying; }

    /** Stops it and leaves its manager; any later play, pause, stop or setLooping throws IllegalStateException. */
    public synchronized void release() {
        assertNotReleased();
        mPlaying = false;
        mReleased = true;
        if (mMusicManager != null) mMusicManager.remove(this);
    }

    private void assertNotReleased() {
        if (mReleased) throw new IllegalStateException("Music '" + mAssetPath + "' was already released");
    }

    /** The asset path it was made from (base path + name). */
    @Override public String toString() { return mAssetPath; }
}
