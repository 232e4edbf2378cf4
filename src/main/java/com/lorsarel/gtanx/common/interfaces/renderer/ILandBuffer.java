/*
 * Editable land pixel buffer. Single pixels, round areas by radius, vertical lines and earth
 * offsets can be changed, land data can be read back for an x range split into cells, and the
 * buffer can be refreshed or recycled.
 */
package com.lorsarel.gtanx.common.interfaces.renderer;

public interface ILandBuffer
{
	void 					clearPixel						(int x, int y);
	int						getBackgroundImageStartY		();
	int[] 					getLandData						(int aStartX, int aFinishX, int aCellWidth);
	void					recycle							();
	void					refreshLand						();
	void					updateEarth						(short[] aOffsets, int aMax);
	void					updateRound						(int x, int y, int aRadius);
	void					updateVerticalLine				(int x, int aStartY, int y, int aValue);
}
