/*
 * Plain holder pairing a sky texture identifier with an array of offsets.
 */
package com.lorsarel.gtanx.common.loaders.data;

public class SkyElement {
	public static final int SKY_LAYERS_COUNT = 4;
	
	// Идентификатор текстуры неба
	public int Fon;
	
	// Смещения
	public int[] Offsets;
	
	/**
	 * Stores the given array reference as Offsets without copying it.
	 */
	public SkyElement(int fon, int[] data) {
		Fon = fon;
		Offsets = data;
	}
}
