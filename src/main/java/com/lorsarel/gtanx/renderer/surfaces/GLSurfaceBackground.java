package com.lorsarel.gtanx.renderer.surfaces;

import com.lorsarel.opengl.texture.GLTexture;

/**
 * Two segments, the second a copy shifted by landWidth, so the background keeps going across the
 * horizontal wrap.
 */
public class GLSurfaceBackground extends GLSurfaceTextureCustom
{
	public GLSurfaceBackground(int layer, GLTexture texture, float textureX, float textureY, float textureWidth, float textureHeight, float landWidth)
	{
		super(layer, texture, 2); //двухсегментный задник
		
		//первая половина
		prepare_internal(textureX, textureY, textureWidth, textureHeight);
		//вторая половина, она же первая но сдвинутая вправо на landWidth
		prepare_internal(textureX + landWidth, textureY, textureWidth, textureHeight);
	}

}
