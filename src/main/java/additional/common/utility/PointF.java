package additional.common.utility;

/**
 * A point with float coordinates.
 */
public class PointF
{
	public float X, Y;

	public PointF() {}
	public PointF(float x, float y) {
		X = x;
		Y = y;
	}
}
