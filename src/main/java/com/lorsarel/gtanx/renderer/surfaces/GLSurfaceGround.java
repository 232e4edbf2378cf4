/*
 * One land strip whose texture is a bitmap edited on the CPU. applyChanges only sets a flag; the
 * next draw re-uploads the bitmap once, however many edits came before, and clears it. The strip
 * is laid out twice, the copy shifted right by landWidth, so the wrapped land shows across its
 * seam.
 */
package com.lorsarel.gtanx.renderer.surfaces;

import android.graphics.Bitmap;

import com.lorsarel.opengl.texture.GLBitmap;
import com.lorsarel.opengl.texture.GLTexturesHolder;

import java.nio.CharBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLSurfaceGround extends GLSurfaceTextureCustom
{
	protected boolean graphicsModifications = false;
	private GLTexturesHolder texturesHolder;
	
	public GLSurfaceGround(int layer, GLBitmap texture, float gameX, float gameY, float landWidth)
	{
		super(layer, texture, 2);
		
		//первая половина
		prepare_internal(gameX, gameY, texture.ImageWidth, texture.ImageHeight); //ImageHeight вместо Height
		//вторая половина
		prepare_internal(gameX + landWidth, gameY, texture.ImageWidth, texture.ImageHeight);
	}

	@Override
	public void initialize(GLTexturesHolder glctHolder, CharBuffer charBuffer)
	{
		super.initialize(glctHolder, charBuffer);	
		
		texturesHolder = glctHolder;
		
		// A texture id of 0 means the bitmap has no GL texture yet.
		if (Texture.TextureId == 0)
			glctHolder.assignTexture((GLBitmap) Texture);
	}
	
	@Override
	public void draw(GL10 gl)
	{
		if (graphicsModifications)
		{
			texturesHolder.refreshBitmap((GLBitmap) Texture);
			graphicsModifications = false;
		}
		
		super.draw(gl);
	}
	
	public final void applyChanges()
	{
		graphicsModifications = true;
	}
	
	public final Bitmap getBitmap()
	{
		return ((GLBitmap) Texture).Bitmap;
	}

    @Override
    public void refreshTextures()
    {
        // Rebuilds the GL texture from the bitmap, which keeps every edit made so far.
        texturesHolder.recreateBitmapTexture((GLBitmap) Texture);
        super.refreshTextures();
    }

    @Override
    public void recycle(GLTexturesHolder holder)
    {
        super.recycle(holder);
        texturesHolder = null;
    }
}
