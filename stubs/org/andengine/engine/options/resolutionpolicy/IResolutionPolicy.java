// Stand-in for AndEngine (GLES2): how the render view is sized (nothing is rendered here).
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
