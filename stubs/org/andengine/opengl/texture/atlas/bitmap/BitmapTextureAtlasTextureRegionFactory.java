// Stand-in for AndEngine (GLES2): makes atlas regions from asset images, sized by the image's real bounds.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    private static final String TAG = "AndEngine";

    private BitmapTextureAtlasTextureRegionFactory() {}

    public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext, String pAssetPath, int pTextureX, int pTextureY) {
        return createFromAsset(pBitmapTextureAtlas, pContext.getAssets(), pAssetPath, pTextureX, pTextureY);
    }

    /** A missing or unreadable image is logged and gives a 0x0 region; the atlas still holds its path at x,y. */
    public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, AssetManager pAssetManager, String pAssetPath, int pTextureX, int pTextureY) {
        int width = 0, height = 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pAssetManager.open(pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                width = options.outWidth;
                height = options.outHeight;
            } else {
                Log.e(TAG, "Asset is not a readable image: " + pAssetPath);
            }
        } catch (IOException e) {
            Log.e(TAG, "Missing asset image: " + pAssetPath, e);
        }
        pBitmapTextureAtlas.addTextureAtlasSource(pAssetPath, pTextureX, pTextureY, width, height);
        return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, width, height);
    }
}
