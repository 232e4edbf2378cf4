/*
 * Plain holder of three public integer fields, width, height and offset, filled in by its
 * constructor.
 */
package com.lorsarel.gtanx.common.loaders.data;

public class LavaData {
	public int Width;
	public int Height;
	public int Offset;

	public LavaData(int width, int height, int offset) {
		this.Width = width;
		this.Height = height;
		this.Offset = offset;
	}
}
