// Stand-in for AndEngine (GLES2): keeps the Sounds the factory made.
package org.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
    private final List<Sound> mSounds = new ArrayList<>();

    public synchronized void add(Sound pSound) { mSounds.add(pSound); }
}
