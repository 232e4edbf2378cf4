/*
 * Texture surface backed by a bitmap that callers draw on through a Canvas. Subclasses set
 * graphicsModifications after editing, and draw uploads the bitmap once through the textures
 * holder before the normal surface draw. initialize must come before draw and refreshTextures,
 * because it stores the holder they use.
 */
package com.lorsarel.opengl.surfaces;

import android.graphics.Canvas;

import com.lorsarel.opengl.texture.GLBitmap;
import com.lorsarel.opengl.texture.GLTexturesHolder;

import java.nio.CharBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGL рендер, представляющий собой дополнительный буфер и адаптер для 
 * работы с ним.
 */
public abstract class GLSurfaceBuffer extends GLSurfaceTexture {
     
    /**
     * Cleared in draw after one refresh, so several edits between frames cost a single upload.
     */
    protected boolean graphicsModifications = false;    
    protected Canvas bufferCanvas;
    protected boolean useBitmapRecycling;
    private GLTexturesHolder texturesHolder;
    
    public GLSurfaceBuffer(int layerId, GLBitmap texture, float x, float y, boolean useTextureRecycling){
        super(layerId, texture, x, y, texture.ImageWidth, texture.ImageHeight);
        
        this.bufferCanvas = new Canvas(texture.Bitmap);
        this.useBitmapRecycling = useTextureRecycling;
    }
    
    @Override
    public void initialize(GLTexturesHolder texturesHolder, CharBuffer indexes) {
        this.texturesHolder = texturesHolder;
        
        super.initialize(texturesHolder, indexes);
    }
    
    @Override
    public void refreshTextures() {
        if (texturesHolder != null) {
            texturesHolder.recreateBitmapTexture((GLBitmap)Texture);
        }
    }
    
    @Override
    public void draw(GL10 gl){
        
        // Uses the holder stored by initialize; it is null before initialize and after recycle.
        if (graphicsModifications) {
            texturesHolder.refreshBitmap((GLBitmap) Texture);
            graphicsModifications = false;
        }
        
        super.draw(gl);
    }

    @Override
    public void recycle(GLTexturesHolder holder) {
        // Only with recycling enabled are the canvas dropped and the texture removed. The parent
        // recycle then receives null instead of the holder.
        if (useBitmapRecycling) {
            bufferCanvas = null;
            holder.removeTexture(Texture);
            holder = null;
        }
        
        super.recycle(holder);
        
        // Cleared so that refreshTextures does nothing after recycling.
        this.texturesHolder = null;
    }
}
