/*
 * Bitmap text surface that clears IsVisible on every draw, so showing it again takes setting
 * IsVisible anew.
 */
package com.lorsarel.gtanx.renderer.surfaces;

import com.lorsarel.opengl.surfaces.GLSurfaceBitmap;
import com.lorsarel.opengl.texture.GLBitmap;

import javax.microedition.khronos.opengles.GL10;

public class GLSurfaceText extends GLSurfaceBitmap
{
	public GLSurfaceText(int layer, GLBitmap bitmap, float offsetX, float offsetY)
	{
		super(layer, bitmap, offsetX, offsetY, true);
	}

    @Override
	public void draw(GL10 gl)
	{
        //после отрисовки поверхность снова скрыта
        IsVisible = false;
		super.draw(gl);
	}
}
