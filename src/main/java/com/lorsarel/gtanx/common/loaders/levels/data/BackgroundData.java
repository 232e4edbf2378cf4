/*
 * Holds a width, a height and a byte array of ids; the constructor stores the array reference as
 * given, without copying it.
 */
package com.lorsarel.gtanx.common.loaders.levels.data;

public class BackgroundData {
	public int Width;
	public int Height;
	public byte[] Ids;

	public BackgroundData(int width, int height, byte[] ids) {
		Width = width;
		Height = height;
		Ids = ids;
	}
}
