package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;

import com.talvezo.fruit.cakepop.maker.utility.Utility;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;

/** Utility scales the 480x800 design space to the camera: sizes by whole percent, positions exactly. */
public class DesignSpaceTest {

	private final Utility utility = Utility.getInstance();

	@Test
	public void sizesAreCutToWholePercentPositionsAreNot() {
		assertEquals(144, utility.getHeight(150, 800)); // 18.75 % counts as 18 %
		assertEquals(288, utility.getHeight(150, 1600));
		assertEquals(96, utility.getWidth(100, 480)); // 20.8 % counts as 20 %
		assertEquals(192, utility.getWidth(100, 960));
		assertEquals(150, utility.getY(150, 800), 1e-3);
		assertEquals(300, utility.getY(150, 1600), 1e-3);
		assertEquals(100, utility.getX(100, 480), 1e-3);
		assertEquals(200, utility.getX(100, 960), 1e-3);
	}

	@Test
	public void setHeightAndWidthScalesTheSpriteSizeToTheCamera() {
		ResourceManager.getInstance().setup(null, null, 960, 1600, null);
		Sprite sprite = new Sprite(0, 0, new TextureRegion(null, 0, 0, 100, 150), null);
		utility.setHeightAndWidth(sprite);
		assertEquals(192, sprite.getWidth(), 0); // 20 % of the camera's width
		assertEquals(288, sprite.getHeight(), 0); // 18 % of the camera's height
	}
}
