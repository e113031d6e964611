// Stand-in for AndEngine (GLES2): there are no vertex buffers; entities only carry this around.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
