/*
 * Fills the whole color buffer with one RGBA color instead of drawing geometry. It has no texture
 * and zero-capacity buffers, and its draw fully replaces the base draw.
 */
package com.lorsarel.opengl.surfaces;

import javax.microedition.khronos.opengles.GL10;

/**
 * Рендер, предназначенный для заполнения отрисовываемой поверхности
 * определенным однородным цветом
 */
public class GLSurfaceFillColor extends GLSurface {

    private float colorR;
    private float colorG;
    private float colorB;
    private float alpha;

    public GLSurfaceFillColor(int layerId, float red, float green, float blue) {
        this(layerId, red, green, blue, 1f);
    }
    
    /**
     * The three-argument constructor delegates here with alpha 1. The values go straight to
     * glClearColor, which clamps them to 0..1.
     */
    public GLSurfaceFillColor(int layerId, float red, float green, float blue, float alpha) {
        super(layerId, null, 0);
        
        this.colorR = red;
        this.colorG = green;
        this.colorB = blue;
        this.alpha = alpha;
    }
    
    /**
     * Nothing to prepare, since no vertex data is built.
     */
    @Override
    public void prepareToDraw() {
        
    }
    
    /**
     * The attached camera is not applied, because glClear affects the entire color buffer.
     */
    @Override
    public void draw(GL10 gl) {
        gl.glClearColor(colorR, colorG, colorB, alpha);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    }
}
