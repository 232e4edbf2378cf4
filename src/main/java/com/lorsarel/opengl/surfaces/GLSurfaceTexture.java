/*
 * Draws a single fixed textured rectangle whose geometry is built once in the constructor. The
 * shared cache first holds the vertex corners and then the texture coordinates. The empty
 * prepareToDraw keeps the draw count of 1 set here for every frame.
 */
package com.lorsarel.opengl.surfaces;

import com.lorsarel.opengl.texture.GLTexture;
import com.lorsarel.opengl.utils.BufferHolderNative;

public class GLSurfaceTexture extends GLSurface {

	public GLSurfaceTexture(int layer, GLTexture texture, float x, float y, float width, float height) {
		super(layer, texture, 1);
		prepare(x, y, width, height);
	}

	private void prepare(float x, float y, float width, float height) {
		BufferHolderNative graphicsBuffers = this.graphicsBuffers;
		float right = x + width;
		float bottom = y + height;

		float[] cache = graphicsBuffers.getCache();
		cache[0] = x;
		cache[1] = y;
		cache[2] = right;
		cache[3] = y;
		cache[4] = right;
		cache[5] = bottom;
		cache[6] = x;
		cache[7] = bottom;
		// The vertices must be pushed before the cache is reused for texture coordinates below.
		graphicsBuffers.verticesBufferPutOnly();

		GLTexture texture = Texture;
		float textureWidth = texture.Width;
		float textureHeight = texture.Height;
		// The texture region starts at its top-left corner and is not scaled: width 480 on a
		// 512-wide texture maps to 0.9375.
		float mappedRight = width / textureWidth;
		float mappedBottom = height / textureHeight;
		cache[0] = 0.0F;
		cache[1] = 0.0F;
		cache[2] = mappedRight;
		cache[3] = 0.0F;
		cache[4] = mappedRight;
		cache[5] = mappedBottom;
		cache[6] = 0.0F;
		cache[7] = mappedBottom;
		graphicsBuffers.texturesBufferPutOnly();
		graphicsBuffers.Elements++;
		drawElements = 1;
	}

	/**
	 * Left empty so the single prepared element is drawn every frame rather than cleared.
	 */
	@Override
	public void prepareToDraw() {
	}

}
