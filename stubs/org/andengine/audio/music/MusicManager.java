// Stand-in for AndEngine (GLES2): keeps the Music the factory made.
package org.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {
    private final List<Music> mMusics = new ArrayList<>();

    public synchronized void add(Music pMusic) { mMusics.add(pMusic); }
}
