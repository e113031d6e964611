// Stand-in for AndEngine (GLES2): keeps the Music the factory made (until released).
package org.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {
    private final List<Music> mMusics = new ArrayList<>();

    public synchronized void add(Music pMusic) { mMusics.add(pMusic); }
    public synchronized boolean remove(Music pMusic) { return mMusics.remove(pMusic); }

    /** A copy of the Music this manager holds, in creation order. */
    public synchronized List<Music> getMusics() { return new ArrayList<>(mMusics); }
}
