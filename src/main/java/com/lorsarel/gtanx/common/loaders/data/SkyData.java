/*
 * Plain holder of two public integers, Fon and Offset, filled in by its constructor.
 */
package com.lorsarel.gtanx.common.loaders.data;

public class SkyData {
	public int Fon;
	public int Offset;

	public SkyData(int fon, int offset) {
		this.Fon = fon;
		this.Offset = offset;
	}
}
