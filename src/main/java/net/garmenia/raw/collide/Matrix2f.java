/*
 * A 2x2 float matrix stored as two column vectors, built empty, from an angle or by copying two
 * given columns. transpose and invert each return a new matrix and leave this one unchanged.
 */
package net.garmenia.raw.collide;

import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.math.Vector2f;

public strictfp class Matrix2f {
	public Vector2f col1 = new Vector2f(), col2 = new Vector2f();
	
	public Matrix2f() {
	}
	
	/**
	 * Column 1 becomes (cos, sin) and column 2 becomes (-sin, cos), so an angle of 0 gives the
	 * identity.
	 */
	public Matrix2f(float angle) {
		final float c = MathNative.cos(angle);
		final float s = MathNative.sin(angle);
		this.col1.X = c; this.col2.X = -s;
		this.col1.Y = s; this.col2.Y =  c;
	}
	
	public Matrix2f(Vector2f col1, Vector2f col2) {
		this.col1.X = col1.X;
		this.col1.Y = col1.Y;
		this.col2.X = col2.X;
		this.col2.Y = col2.Y;
	}
	
	public Matrix2f transpose() {
		return new Matrix2f(new Vector2f(col1.X, col2.X), new Vector2f(col1.Y, col2.Y));
	}

	public Matrix2f invert() {
		float a = col1.X, b = col2.X, c = col1.Y, d = col2.Y;
		Matrix2f B = new Matrix2f();
		// For columns (2,0) and (0,4) the determinant is 8, which gives columns (0.5,0) and
		// (0,0.25). A zero determinant throws instead of dividing.
		float det = a * d - b * c;
		if (det == 0.0f) {
			throw new RuntimeException("Matrix2f: invert() - determinate is zero!");
		}
		det = 1.0f / det;
		B.col1.X =  det * d; B.col2.X = -det * b;
		B.col1.Y = -det * c; B.col2.Y =  det * a;
		return B;
	}

}
