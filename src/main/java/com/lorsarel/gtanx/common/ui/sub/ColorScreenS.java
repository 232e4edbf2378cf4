/*
 * ColorRectangleS subtype whose integer constructor passes position, size and color id straight
 * through to ColorRectangleS.
 */
package com.lorsarel.gtanx.common.ui.sub;

import additional.common.utility.RectangleS;

public class ColorScreenS extends ColorRectangleS {
	public ColorScreenS(short left, short top, short width, short height, int colorId) {
		super(left, top, width, height, colorId);
		throw new RuntimeException();
	}
	
	/**
	 * All five values go unchanged to the int constructor of ColorRectangleS.
	 */
	public ColorScreenS(int left, int top, int width, int height, int colorId) {
		super(left, top, width, height, colorId);
	}
	
	public ColorScreenS(RectangleS rect, int colorId) {
		super(rect, colorId);
		throw new RuntimeException();
	}

    // RectangleS methods
    public void move(int x, int y) {

    }
}
