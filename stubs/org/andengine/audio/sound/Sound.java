// Stand-in for AndEngine (GLES2): a sound effect that sounds nothing but counts its plays.
package org.andengine.audio.sound;

public class Sound {
    private final String mAssetPath;
    private int mPlayCount;

    Sound(String pAssetPath) { mAssetPath = pAssetPath; }

    public synchronized void play() { mPlayCount++; }

    /** How many times play() was called. */
    public synchronized int getPlayCount() { return mPlayCount; }

    /** The asset path it was made from (base path + name). */
    @Override public String toString() { return mAssetPath; }
}
