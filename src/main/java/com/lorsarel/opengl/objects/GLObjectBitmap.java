/*
 * Exposes a bitmap surface's canvas for drawing; after drawing, applyChanges flags the surface so
 * its texture is refreshed on the next draw.
 */
package com.lorsarel.opengl.objects;

import android.graphics.Canvas;

import com.lorsarel.opengl.surfaces.GLSurfaceBitmap;

/**
 * Произвольный пиксельный объект<p>
 * Любой битмап
 */
public class GLObjectBitmap {
    
    private GLSurfaceBitmap surface;
    
    public GLObjectBitmap(GLSurfaceBitmap surface) {
        this.surface = surface;
    }
        
    public final Canvas getCanvas() {
        return surface.getCanvas();
    }

    public final void applyChanges() {
        surface.applyChanges();
    }
}
