/*
 * Rectangle with a color id attached, built from short, int or an existing RectangleS. place and
 * resize keep the edges in step with position and size, so Right stays Left + Width and Bottom
 * stays Top + Height.
 */
package com.lorsarel.gtanx.common.ui.sub;

import additional.common.utility.RectangleS;

public class ColorRectangleS extends RectangleS {
	public int ColorId;
	
	public ColorRectangleS(short left, short top, short width, short height, int colorId) {
		super(left, top, width, height);
		ColorId = colorId;
	}
	
	public ColorRectangleS(int left, int top, int width, int height, int colorId) {
		super(left, top, width, height);
		ColorId = colorId;
	}
	
	public ColorRectangleS(RectangleS rect, int colorId) {
		super(rect);
		ColorId = colorId;
	}

    /**
     * Moves the rectangle and keeps its size by recomputing the far edge from the stored Width or
     * Height. For example, Left 10 and Width 30 placed at x 50 give Left 50 and Right 80. An axis
     * whose value is unchanged is skipped. Values are cast to short, so coordinates beyond the
     * short range wrap.
     */
    public final void place(int x, int y) {
        if (Left != x) {
            Left = (short)x;
            Right = (short)(Width + x);
        }

        if (Top != y) {
            Top = (short)y;
            Bottom = (short)(Height + y);
        }
    }
    
    /**
     * Changes the size while Left and Top stay fixed, moving only Right and Bottom. For example,
     * Left 10 resized to width 40 gives Right 50.
     */
    public final void resize(int width, int height) {
        if (Width != width) {
            Width = (short)width;
            Right = (short)(Left + width);
        }

        if (Height != height) {
            Height = (short)height;
            Bottom = (short)(Top + height);
        }
    }
}
