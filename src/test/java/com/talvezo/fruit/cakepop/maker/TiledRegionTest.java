/*
 * Builds a texture pack of four 192x48 regions whose ids are put into the library out of order,
 * then expects ResourceManager.getTiled to make a four-tile region in id order rather than
 * insertion order.
 */
package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackerTextureRegion;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Test;

/** ResourceManager.getTiled: tile i of an animation is the pack's region with id i. */
public class TiledRegionTest {

	@Test
	public void tileIIsTheRegionWithIdI() {
		Texture texture = new Texture(new TextureManager(), "splashloading.png", 256, 256);
		TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
		// With ids going in as 2, 0, 3, 1, a result that followed insertion order would give
		// loading_3.png as tile 0 and fail the loop below.
		for (int id : new int[] { 2, 0, 3, 1 }) {
			// Region id i is named loading_(i+1).png and sits at y = 50 * i, so id 3 ends at 198,
			// inside the 256-pixel texture.
			library.put(new TexturePackerTextureRegion(texture, 0, 50 * id, 192, 48, id,
					"loading_" + (id + 1) + ".png", false));
		}
		TiledTextureRegion tiled = ResourceManager.getInstance().getTiled(new TexturePack(texture, library));
		assertEquals(4, tiled.getTileCount());
		for (int i = 0; i < 4; i++) {
			assertEquals("loading_" + (i + 1) + ".png", tiled.getTextureRegion(i).toString());
		}
	}
}
