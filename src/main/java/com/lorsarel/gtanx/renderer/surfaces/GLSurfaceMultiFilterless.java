/*
 * Draws multi-sprite batches with nearest-pixel sampling instead of smoothing.
 */
package com.lorsarel.gtanx.renderer.surfaces;

import com.lorsarel.gtanx.renderer.GameRenderer;
import com.lorsarel.opengl.surfaces.GLSurfaceMulti;
import com.lorsarel.opengl.texture.GLTexture;

import javax.microedition.khronos.opengles.GL10;

public class GLSurfaceMultiFilterless extends GLSurfaceMulti
{	
	public GLSurfaceMultiFilterless(int layer, int vertices, GameRenderer gameRenderer)
	{
		super(layer, vertices, gameRenderer);
	}

	@Override
	protected  void doDraw(GL10 gl, GLTexture texture)	
	{
		// Only textures that use filtering are switched, to GL_NEAREST before the base draw and
		// back to GL_LINEAR after; others are left as they are.
		boolean useFiltering = texture.UseFiltering;
		
		if (useFiltering)
		{
			//на время отрисовки отключаем сглаживание текстуры
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
		}
		
		super.doDraw(gl, texture);

		if (useFiltering)		
		{
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		}
	}
}
