/*
 * An axis-aligned rectangle that ignores rotation and flip. Its corners, (-w/2,-h/2), (+,-), (+,+)
 * and (-,+) around the position, are recomputed only when the position changes.
 */
package net.garmenia.raw.shapes;

import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.collide.colliders.ICollider;
import net.garmenia.raw.math.Vector2f;

/**
 * A simple rectangle shape
 * 
 */
public strictfp class StaticBox extends PolyShape
{
	/**
	 * The width of the rectangle
	 */
	public float Width;

	/**
	 * The height of the rectangle
	 */
	public float Height;


	public StaticBox(float width, float height)
	{
		Width = width;
		Height = height;
		initVectices(4);
		// This call works before any move because initVectices set the cached position to
		// Float.MAX_VALUE, and the centered vertices put the centroid at zero.
		Vector2f[] v = getVertices(0,0,0);
		computeCentroid(v);
		setRadius(MathNative.sqrt(width*width + height*height) / 2);
	}

    public Vector2f[] getVertices(float posX, float posY, float rotation) {
		if ((lastX != posX) || (lastY != posY)) {
			Vector2f[] vectices = positionVertices;
			float calc_x = Width / 2.0f;
			float calc_y = Height / 2.0f;

			Vector2f v = vectices[0];
			v.X = posX - calc_x; v.Y = posY - calc_y;
			v = vectices[1];
			v.X = posX + calc_x; v.Y = posY - calc_y;
			v = vectices[2];
			v.X = posX + calc_x; v.Y = posY + calc_y;
			v = vectices[3];
			v.X = posX - calc_x; v.Y = posY + calc_y;
			lastX = posX; lastY = posY;
		}
		return positionVertices;
    }

	/**
	 * StaticBox is not a Box, so this call binds to the other shape's getCollider(Shape) overload.
	 */
	public ICollider getCollider(Shape shape) {
		return shape.getCollider(this);
	}
}
