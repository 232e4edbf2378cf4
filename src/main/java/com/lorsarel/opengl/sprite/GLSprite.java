/*
 * Places a subimage at an offset inside a frame, deriving the right and bottom edges from the
 * subimage size.
 */
package com.lorsarel.opengl.sprite;

public class GLSprite {
    
    public GLSubimage Subimage;
    
    public float Left, Top;
    public float Right, Bottom;

    protected GLSprite(GLSubimage subimage, float left, float top, float right, float bottom) {
        this.Subimage = subimage;
        this.Left = left;
        this.Top = top;
        this.Right = right;
        this.Bottom = bottom;
    }
    
    /**
     * A null subimage gives a zero-size rectangle. Otherwise left 5 with width 16 gives Right 21.
     */
    public final static GLSprite create(GLSubimage subimage, float left, float top) {
        float w = 0;
        float h = 0;
        if (subimage != null) {
            w = subimage.Width;
            h = subimage.Height;
        }

        return new GLSprite(subimage, left, top, left + w, top + h);
    }    
    
}
