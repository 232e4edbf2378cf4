package com.lorsarel.opengl.objects;

import android.graphics.Bitmap;

import com.lorsarel.opengl.surfaces.GLSurfaceDrawable;

/**
 * Пиксельный объект, представляет собой битмап (GL-текстуру), на который
 * можно выводить другие битмапы
 */
public class GLObjectBuffer {
        
    private GLSurfaceDrawable surface;
    
    public GLObjectBuffer(GLSurfaceDrawable surface) {
        this.surface = surface;
    }
    
    /**
     * Draws into the surface bitmap at (x, y) and marks its texture for refresh on the next draw.
     */
    public final void update(Bitmap bmp, float x, float y) {
        surface.drawBitmap(bmp, x, y);
    }
}
