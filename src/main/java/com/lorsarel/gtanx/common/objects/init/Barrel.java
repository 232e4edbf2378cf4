/*
 * Barrel geometry. set() caches polar anchor length and angle from X and Y; OffsetAngle is fixed
 * at construction from the vertical offset over the width.
 */
package com.lorsarel.gtanx.common.objects.init;

import com.lorsarel.mathutil.MathNative;

public class Barrel {

	public int X;
	public int Y;
	public float Width;
	public int VerticalOffset;
	
	// Computations
	public float AnchorLength;
	public float AnchorAngle;
	public float OffsetAngle;

	public Barrel(int x, int y, int width, int verticalOffset) {
		Width = width;
		VerticalOffset = verticalOffset;
		OffsetAngle = (float)Math.atan2(verticalOffset, width);
		set(x, y);
	}
	
	public final void set(int x, int y) {
		X = x;
		Y = y;
		AnchorLength = MathNative.sqrt(X*X + Y*Y);
		AnchorAngle = (float) Math.atan2(Y, X);
	}
}
