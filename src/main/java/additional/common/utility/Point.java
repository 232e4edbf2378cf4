package additional.common.utility;

/**
 * A point with int coordinates.
 */
public class Point
{
	public int X, Y;

	public Point(int x, int y) {
		X = x;
		Y = y;
	}
}
