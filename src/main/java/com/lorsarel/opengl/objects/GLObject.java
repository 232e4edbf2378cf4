/*
 * Hands a sprite frame to a shared sprite surface, adding this object's Scale and Orientation to
 * the position and rotation passed by the caller.
 */
package com.lorsarel.opengl.objects;

import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.surfaces.GLSurfaceSprite;

/**
 * Базовый класс для объектов, изображения которых берутся только из спрайтов
 */
public class GLObject {

    public static final int ORIENTATION_NONE = 0;
    public static final int ORIENTATION_HORRIZONTAL = 1;
    
    public float Scale = 1f;
    public float Rotation;
    public int Orientation = ORIENTATION_NONE;

    private GLSurfaceSprite surface;

    public GLObject(GLSurfaceSprite surface) {
        this.surface = surface;
    }

    /**
     * Each call forwards one placement of the frame to the surface, which is set only in the
     * constructor.
     */
    public final void update(float x, float y, float rotation, GLFrame frame) {
        surface.addFrame(x, y, rotation, Scale, Orientation, frame);
    }
}
