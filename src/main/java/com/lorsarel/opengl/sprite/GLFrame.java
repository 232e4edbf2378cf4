/*
 * Describes one animation frame as an array of sprite parts and caches the frame's bounding box.
 * checkBorders computes that box from the parts once every slot is filled.
 */
package com.lorsarel.opengl.sprite;

public class GLFrame {
    
    public GLSprite[] Sprites;
    public int Id;
    
    public float Left;
    public float Right;
    public float Top;
    public float Bottom;

    
    /**
     * Sprites starts with partCount null slots that the loader fills afterwards.
     */
    public GLFrame(int id, int partCount){
        Id = id;
        Sprites = new GLSprite[partCount];
    }
    
    public final float getWidth() {
        return Right - Left;
    }

    public final float getHeight() {
        return Bottom - Top;
    }

    /**
     * Takes the union of all part rectangles. For example, parts spanning 0..10 and 5..20
     * horizontally give Left 0 and Right 20, so the width is 20. A null part throws. With no parts
     * the bounds stay at ±Float.MAX_VALUE, and getWidth then returns negative infinity.
     */
    public final void checkBorders() {
        float left = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;

        // bounds
        for (GLSprite part : Sprites) {
            float partLeft = part.Left;
            float partRight = part.Right;
            if (left > partLeft) {
                left = partLeft;
            }
            if (right < partRight) {
                right = partRight;
            }

            float partTop = part.Top;
            float partBottom = part.Bottom;
            if (top > partTop) {
                top = partTop;
            }
            if (bottom < partBottom) {
                bottom = partBottom;
            }
        }

        Left = left;
        Right = right;
        Top = top;
        Bottom = bottom;
    }
}
