// Stand-in for AndEngine (GLES2): gets the touches of a scene that no touch area took.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {
    boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
}
