package com.lorsarel.opengl.surfaces;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lorsarel.opengl.texture.GLBitmap;
import com.lorsarel.opengl.texture.GLTexturesHolder;

import java.nio.CharBuffer;

/**
 * Пиксельный рендерер, основан на OpenGL<p>
 * Текстура - изображение, на которое можно рисовать через канву; после
 * изменений нужно вызвать applyChanges
 */
public class GLSurfaceBitmap extends GLSurfaceBuffer {

    public GLSurfaceBitmap(int layerId, GLBitmap texture, float x, float y, boolean useTextureRecycling) {
        super(layerId, texture, x, y, useTextureRecycling);
    }
        
    @Override
    public void initialize(GLTexturesHolder texturesHolder, CharBuffer indexes) {
        super.initialize(texturesHolder, indexes);
        
        // TextureId 0 is not a GL texture name, so a texture is assigned only then. A texture that
        // already has an id is kept.
        if (Texture.TextureId == 0) {
            // The constructor accepts only a GLBitmap, so this cast holds as long as Texture is
            // not replaced.
            GLBitmap bitmapTexture = (GLBitmap) Texture;
            texturesHolder.assignTexture(bitmapTexture);
        } 
    }
        
    /**
     * Drawing on this canvas changes only the bitmap. Call applyChanges so the texture is
     * refreshed.
     */
    public final Canvas getCanvas() {
        return bufferCanvas;
    }

    public final Bitmap getBitmap() {
        return ((GLBitmap)Texture).Bitmap;
    }
    
    /**
     * Объект был изменен, и его текстуру нужно обновить перед отрисовкой
     */
    public final void applyChanges() {
        graphicsModifications = true;
    }
}
