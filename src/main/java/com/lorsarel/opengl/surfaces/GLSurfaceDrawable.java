package com.lorsarel.opengl.surfaces;

import android.graphics.Bitmap;

import com.lorsarel.opengl.texture.GLBitmap;

/**
 * Произвольный пиксельный объект<p>
 * Внутренней отрисовкой объекта является битмап, поэтому для внешней
 * отрисовки нужно использовать битмап
 */
public class GLSurfaceDrawable extends GLSurfaceBuffer {
    
    public GLSurfaceDrawable(int layerId, GLBitmap texture, float x, float y, boolean useTextureRecycling){
        super(layerId, texture, x, y, useTextureRecycling);
    }
    
    /**
     * Uses no paint. Must not be called after a recycle with recycling on, because the canvas is
     * then null.
     */
    public final void drawBitmap(Bitmap bmp, float x, float y) {
        bufferCanvas.drawBitmap(bmp, x, y, null);
        graphicsModifications = true;
    }
}
