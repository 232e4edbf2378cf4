package net.garmenia.raw.math;

import com.lorsarel.mathutil.MathNative;

/**
 * A mutable 2D vector of floats, the point and direction type of the physics. The native collider
 * reads and writes the fields X and Y by name.
 */
public strictfp class Vector2f {
	public float X, Y;

	public Vector2f() {
	}

	public Vector2f(float x, float y) {
		X = x;
		Y = y;
	}

	public Vector2f(Vector2f other) {
		this(other.X, other.Y);
	}

	public float lengthSquared() {
		return X * X + Y * Y;
	}

	public float distanceSquared(Vector2f other) {
		final float dx = other.X - X;
		final float dy = other.Y - Y;
		return dx * dx + dy * dy;
	}

	/**
	 * Subtracts the other vector from this one in place.
	 */
	public void sub(Vector2f other) {
		X -= other.X;
		Y -= other.Y;
	}

	/**
	 * Scales this vector in place to unit length; a zero vector stays zero.
	 */
	public void normalise() {
		final float len = MathNative.sqrt(X * X + Y * Y);
		if (len != 0) {
			X /= len;
			Y /= len;
		}
	}
}
