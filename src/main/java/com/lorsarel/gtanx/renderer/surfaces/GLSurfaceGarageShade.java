/*
 * Writes one textured quad into the shared graphics buffers for each prepare call. The same float
 * cache holds vertex coordinates first and texture coordinates second, so the vertex data must be
 * pushed to its buffer before the cache is overwritten. prepareToDraw does nothing.
 */
package com.lorsarel.gtanx.renderer.surfaces;

import com.lorsarel.opengl.sprite.GLSubimage;
import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.texture.GLTexture;
import com.lorsarel.opengl.utils.BufferHolderNative;

public class GLSurfaceGarageShade extends GLSurface {
	public GLSurfaceGarageShade(int clipDepth, GLTexture texture, int size) {
		super(clipDepth, texture, size);
	}
	
	public void prepare(GLSubimage sp, float posX, float w, float h, boolean flip) {
		
		BufferHolderNative holder = graphicsBuffers;
		float[] cache = holder.getCache();
		
///////////////////////////// Vertices ////////////////////////////////
		
		float x1 = posX, x2 = posX + w;
		// The quad spans posX to posX + w across and 0 to h down. The corner order 1–4 is repeated
		// for the texture coordinates so each corner gets its matching texel.
		float y1 = 0, y2 = h;

		int idx = 0;
		cache[idx++] = x1; cache[idx++] = y1; // 1
		cache[idx++] = x2; cache[idx++] = y1; // 2
		cache[idx++] = x2; cache[idx++] = y2; // 3
		cache[idx++] = x1; cache[idx++] = y2; // 4
		
		holder.verticesBufferPutOnly();
		
///////////////////////////// Texture ///////////////////////////////

		x1 = sp.Left; x2 = sp.Right;
		y1 = sp.Top; y2 = sp.Bottom;
		
		// Swapping the left and right texture edges mirrors the image horizontally without moving
		// the quad.
		if (flip) {
			x1 = sp.Right; x2 = sp.Left;
		}

		idx = 0;
		cache[idx++] = x1; cache[idx++] = y1; // 1
		cache[idx++] = x2; cache[idx++] = y1; // 2
		cache[idx++] = x2; cache[idx++] = y2; // 3
		cache[idx++] = x1; cache[idx++] = y2; // 4
		
		holder.texturesBufferPutOnly();
		
		// Both counters rise by one quad per call.
		holder.Elements += 1;
		drawElements++;
	}
	
	@Override
	public void prepareToDraw() {}
}
