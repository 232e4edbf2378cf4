/*
 * Base for surfaces with fixed quads: subclass constructors call prepare_internal once per segment
 * to fill the vertex and texture coordinate buffers, and prepareToDraw does nothing since the
 * geometry never changes. Drawing uses maxSegments quads, matching the two prepare_internal calls
 * of GLSurfaceGround and GLSurfaceBackground.
 */
package com.lorsarel.gtanx.renderer.surfaces;

import com.lorsarel.opengl.surfaces.GLSurface;
import com.lorsarel.opengl.texture.GLTexture;
import com.lorsarel.opengl.texture.GLTexturesHolder;
import com.lorsarel.opengl.utils.BufferHolderNative;

public abstract class GLSurfaceTextureCustom extends GLSurface
{
	public GLSurfaceTextureCustom(int layer, GLTexture texture, int maxSegments)
	{
		super(layer, texture, maxSegments);
		drawElements = maxSegments;
	}

	@Override
	public void prepareToDraw()
	{
		//буферы заполняются один раз в prepare_internal
	}
	
	@Override
	public void recycle(GLTexturesHolder holder)
	{
		holder.removeTexture(Texture);
        super.recycle(holder);
	}

	protected final void prepare_internal(float appearX, float appearY, float textureWidth, float textureHeight)
	{
		float edgeX = appearX + textureWidth, edgeY = appearY + textureHeight;        	

		BufferHolderNative gb = graphicsBuffers;		
		// One cache array is reused: filled with positions, pushed as vertices, then overwritten
		// with texture coordinates.
		float verticesBuffer[] = gb.getCache();		
		verticesBuffer[0] = appearX;	 	verticesBuffer[1] = appearY;
		verticesBuffer[2] = edgeX;			verticesBuffer[3] = appearY;
		verticesBuffer[4] = edgeX;	   	   	verticesBuffer[5] = edgeY;
		verticesBuffer[6] = appearX;		verticesBuffer[7] = edgeY;		

		gb.verticesBufferPutOnly();				

		GLTexture texture = Texture;

		float vertexMaxWidth = texture.Width;
		float vertexMaxHeight = texture.Height;

		// Texture coordinates cover only the used part of the texture; e.g. an image 200 wide in a
		// texture 256 wide gives u 200 / 256 = 0.78125.
		edgeX = textureWidth / vertexMaxWidth;
		edgeY = textureHeight / vertexMaxHeight;

		verticesBuffer[0] = 0;				verticesBuffer[1] = 0;
		verticesBuffer[2] = edgeX;			verticesBuffer[3] = 0;
		verticesBuffer[4] = edgeX;	   	   	verticesBuffer[5] = edgeY;
		verticesBuffer[6] = 0;				verticesBuffer[7] = edgeY;
		gb.texturesBufferPutOnly();
		gb.Elements++;
    }

}
