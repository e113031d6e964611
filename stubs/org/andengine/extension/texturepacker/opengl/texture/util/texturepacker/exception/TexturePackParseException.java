// Stand-in for AndEngine's TexturePacker extension: a pack XML or its image could not be read.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception;

public class TexturePackParseException extends Exception {
    private static final long serialVersionUID = 1L;

    public TexturePackParseException(String pMessage) { super(pMessage); }

    public TexturePackParseException(String pMessage, Throwable pCause) { super(pMessage, pCause); }
}
