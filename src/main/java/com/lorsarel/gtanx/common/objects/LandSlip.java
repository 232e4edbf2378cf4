/*
 * Describes a falling strip of land in column LandX. LandY is the current top (a float so the fall
 * can move by fractions), Height is the strip size, DestinationY is where it stops and LandData
 * holds its contents read from DataOffset. A slip is complex when it uses the offset constructor
 * or after any update that replaces or re-reads data.
 */
package com.lorsarel.gtanx.common.objects;

import com.lorsarel.mathutil.MathNative;

public class LandSlip
{
	public int LandX;
	public float LandY;
	public int Height;
	public int DestinationY;
	public int FallHeight;
	public int[] LandData;
	public float SpeedY;
	public int DataOffset;
	public boolean IsComplex;

	LandSlip(int x, int y, int h, int destinationY, int[] landData)
	{
		LandX = x;
		LandY = y;
		DestinationY = destinationY;
		Height = h;
		// FallHeight is computed only in the constructors; none of the updates recompute it.
		FallHeight = destinationY - y;
		LandData = landData;
		DataOffset = 0;
		IsComplex = false;
	}

	LandSlip(int x, int y, int h, int offset, int destinationY, int[] landData)
	{
		LandX = x;
		LandY = y;
		DestinationY = destinationY;
		Height = h;
		FallHeight = destinationY - y;
		LandData = landData;

		DataOffset = offset;
		IsComplex = true;
	}

	public final void update(int y, int h, int destY, int[] landData)
	{
		LandY = y;
		Height = h;
		DestinationY = destY;
		LandData = landData;
		DataOffset = 0;
		IsComplex = true;
	}
	
	public final void update(int y, int h, int destY)
	{
		// The offset moves by the rounded old top minus the new one. For example, a LandY of 10.4
		// rounds to 10, so a new y of 7 adds 3 to DataOffset.
		DataOffset += getRoundY() - y;
		LandY = y;
		DestinationY = destY;
		Height = h;
	}
	
	public final void update(int destY)
	{
		DestinationY = destY;
	}
	
	public final void update(int[] landData)
	{
		LandData = landData;
		DataOffset = 0;
		IsComplex = true;
	}

	/**
	 * LandY is computed from DestinationY before DestinationY changes. For example, with
	 * DataOffset 2, startIndex 5, destIndex 4, DestinationY 100 and Height 20, delta is 3, LandY
	 * becomes 97, Height 17, DestinationY 98 and DataOffset 5.
	 */
	public final void startFrom(int destIndex, int startIndex)
	{
		int delta = startIndex - DataOffset;

		LandY = DestinationY - delta;
		Height -= delta;
		DestinationY -= destIndex - DataOffset;
		DataOffset = startIndex;
	}
	
	public final int getRoundY()
	{
		return getRound(LandY);
	}
	
	public static int getRound(float y)
	{
		return MathNative.round(y);
	}
}
