// Stand-in for AndEngine's TexturePacker extension: reads the XML TexturePacker writes for AndEngine and checks its image.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class TexturePackLoader {
    private final TextureManager mTextureManager;
    private final String mAssetBasePath;

    public TexturePackLoader(TextureManager pTextureManager, String pAssetBasePath) {
        mTextureManager = pTextureManager;
        mAssetBasePath = pAssetBasePath == null ? "" : pAssetBasePath;
    }

    /** Reads assetBasePath + xmlName; a missing or malformed XML, or a missing or unreadable image, throws. */
    public TexturePack loadFromAsset(AssetManager pAssetManager, String pAssetPath) throws TexturePackParseException {
        String xmlPath = mAssetBasePath + pAssetPath;
        Document document;
        try (InputStream in = pAssetManager.open(xmlPath)) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler() {
                @Override public void error(SAXParseException e) throws SAXException { throw e; }
            }); // errors become the exception below instead of lines on stderr
            document = builder.parse(in);
        } catch (IOException e) {
            throw new TexturePackParseException("Could not open texture pack XML '" + xmlPath + "'", e);
        } catch (Exception e) {
            throw new TexturePackParseException("Malformed texture pack XML '" + xmlPath + "': " + e.getMessage(), e);
        }

        Element root = document.getDocumentElement();
        if (!"texture".equals(root.getTagName())) {
            throw new TexturePackParseException("Texture pack XML '" + xmlPath + "' has <" + root.getTagName() + "> as root, not <texture>");
        }
        String file = required(root, "file", xmlPath);
        String imagePath = mAssetBasePath + file;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = pAssetManager.open(imagePath)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException e) {
            throw new TexturePackParseException("Missing image '" + imagePath + "' of texture pack XML '" + xmlPath + "'", e);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new TexturePackParseException("Image '" + imagePath + "' of texture pack XML '" + xmlPath + "' is not a readable image");
        }

        int width = root.hasAttribute("width") ? intAttr(root, "width", xmlPath) : bounds.outWidth;
        int height = root.hasAttribute("height") ? intAttr(root, "height", xmlPath) : bounds.outHeight;
        // The XML's filter, wrap, premultiplyalpha and pixel-format attributes are not read, so
        // the texture gets no TextureOptions, unlike AndEngine, whose loader builds the texture's
        // options and format from them.
        Texture texture = new Texture(mTextureManager, imagePath, width, height);

        TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
        NodeList regions = root.getElementsByTagName("textureregion");
        for (int i = 0; i < regions.getLength(); i++) {
            Element r = (Element) regions.item(i);
            // Only x, y, width, height, id, src and rotated are read here; AndEngine also reads
            // trimmed, srcx, srcy, srcwidth and srcheight for each region.
            library.put(new TexturePackerTextureRegion(texture, intAttr(r, "x", xmlPath), intAttr(r, "y", xmlPath),
                    intAttr(r, "width", xmlPath), intAttr(r, "height", xmlPath), intAttr(r, "id", xmlPath),
                    r.getAttribute("src"), Boolean.parseBoolean(r.getAttribute("rotated"))));
        }
        return new TexturePack(texture, library);
    }

    private static String required(Element pElement, String pName, String pXmlPath) throws TexturePackParseException {
        if (!pElement.hasAttribute(pName)) {
            throw new TexturePackParseException("Texture pack XML '" + pXmlPath + "': <" + pElement.getTagName() + "> lacks attribute '" + pName + "'");
        }
        return pElement.getAttribute(pName);
    }

    private static int intAttr(Element pElement, String pName, String pXmlPath) throws TexturePackParseException {
        String value = required(pElement, pName, pXmlPath);
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new TexturePackParseException("Texture pack XML '" + pXmlPath + "': attribute '" + pName + "' of <"
                    + pElement.getTagName() + "> is not a whole number: '" + value + "'", e);
        }
    }
}
