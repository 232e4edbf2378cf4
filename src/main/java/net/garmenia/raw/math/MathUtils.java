/*
 * Static 2D geometry helpers over vertex arrays: point-in-polygon and circle-polygon tests, edge
 * normals, bounding boxes, an overlap test for a logic shape, and angle normalisation.
 * polygonCircleIntersection falls back on isPointInsidePolygon when no edge reaches the circle.
 * getVerticesBounds writes into the shared static ObjectBounds and returns it, so each call
 * overwrites the previous result.
 */
package net.garmenia.raw.math;

import additional.common.utility.PointF;
import additional.common.utility.RectangleF;

import com.lorsarel.gtanx.common.objects.weapons.shapes.RectangleLogicShape;

public final class MathUtils
{
	/**
	 * Shared result of getVerticesBounds; anyone holding it sees it change on the next call.
	 */
	public static RectangleF ObjectBounds = new RectangleF();
	
	/**
	 * Do not instantiate
	 */
	private MathUtils()
	{
	}
	
	/**
	 * Finds if the point is inside the polygon using a ray crossing test
	 * @param points points belonging to the polygon
	 * @param x x coordinate of the point to be checked
	 * @param y y coordinate of the point to be checked
	 * @return true if point is inside the polygon; false otherwise
	 */
	public static strictfp boolean isPointInsidePolygon(Vector2f[] points, float x, float y)
    {
        boolean res = false;
        int size = points.length;
		
		Vector2f lastPoint = points[size - 1];
		float lastPointX = lastPoint.X;
		float lastPointY = lastPoint.Y;
		float lastDY = y - lastPointY;
		
        for(int i = 0; i < size; i++)
        {
			Vector2f point = points[i];
			float pointX = point.X;
			float pointY = point.Y;
			float dy = y - pointY;
			
			float lenX = lastPointX - pointX;
			float lenY = lastPointY - pointY;
			
            // An edge counts when its ends lie on opposite sides of y, which also makes lenY
            // non-zero before the division. Example: square (0,0),(10,0),(10,10),(0,10) and point
            // (5,5): crossings at x 10 and 0, only 0 lies left, one toggle, so inside.
            if (( (dy >= 0) ^ (lastDY >= 0)) && x > (lenX * dy/lenY + pointX))
            {
                if (res == false)
                {
                    res = true;
                }
                else
                {
                    res = false;
                }
            }
			
			lastPointX = pointX;
			lastPointY = pointY;
			lastDY = dy;
		}
		
        return res;
    }
	
	/**
	 * Checks if given circle and given polygon intersect
	 * @param points points of polygon
	 * @param cX circle center x
	 * @param cY circle center y
	 * @param circleRadius circle radius
	 * @return true if given circle and given polygon intersect; false otherwise
	 */
	public static strictfp boolean polygonCircleIntersection(Vector2f[] points, float cX, float cY, float circleRadius)
    {
        int size = points.length;
		
		Vector2f p1;
		Vector2f p2;
		float p1X;
		float p1Y;
		float p2X;
		float p2Y;
		float dx;
		float dy;
		float dr2;
		float cross;
		
		boolean result;
		int j = size - 1;
		for (int i = 0; i < size; i++)
		{
			 p1 = points[i];
			 p2 = points[j];
			 p1X = p1.X - cX;
			 p1Y = p1.Y - cY;
			 p2X = p2.X - cX;
			 p2Y = p2.Y - cY;
			 dx = p2X - p1X;
			 dy = p2Y - p1Y;
			 dr2 = dx*dx + dy*dy;
			 cross = p1X * p2Y - p2X * p1Y;
			 
			 // t locates the centre's projection along p1 to p2, clamped to the segment; a
			 // zero-length edge uses p1.
			 float t = dr2 > 0 ? -(p1X * dx + p1Y * dy) / dr2 : 0;
			 t = Math.max(0, Math.min(1, t));
			 float ex = p1X + t * dx;
			 float ey = p1Y + t * dy;
			 if(ex * ex + ey * ey <= circleRadius * circleRadius)
			 {
				result = true;
				return result;
			 }
			 
			 j = i;
		}
            
		// No edge reaches the circle, so they intersect only if the centre lies inside the
		// polygon.
		result = isPointInsidePolygon(points, cX, cY);
		return result;
    }
	
	/**
	 * Returns the unit direction from-to turned a quarter turn: from (0,0) to (0,5) gives (1,0);
	 * equal points give a zero vector.
	 */
	public static strictfp Vector2f createNormal(Vector2f from, Vector2f to)
	{
		float normX = to.X - from.X;
		float normY = to.Y - from.Y;
		float len = (float) Math.hypot(normX, normY);
 		
 		if (len != 0)
 		{
     		normX /= len;
     		normY /= len;
 		}
		return new Vector2f(normY, -normX);
	}
	
	/**
	 * True when the shape's left or right side at the position lies within the bounds' x range and
	 * its top or bottom within the y range; the bounds' ends count as inside.
	 */
	public static strictfp boolean checkLeftRightBorders(RectangleF objectBounds, float posX, float posY, RectangleLogicShape shape)
	{
		float minX = objectBounds.Left;
		float maxX = objectBounds.Right;
		float pl = posX + shape.Left;
		float pr = posX + shape.Right;
		
		if((minX <= pl && maxX >= pl) || (minX <= pr && maxX >= pr))
		{
			float pu = posY + shape.Top;
			float pb = posY + shape.Bottom;
			float minY = objectBounds.Top;
			float maxY = objectBounds.Bottom;
			
			if((minY <= pb && maxY >= pb) || (minY <= pu && maxY >= pu))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Empty input leaves min at Float.MAX_VALUE and max at -Float.MAX_VALUE.
	 */
	public static strictfp RectangleF getVerticesBounds(Vector2f[] vertices)
	{
		Vector2f v;
        int i,count = vertices.length;
        float x,y, minX = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE;
		float minY = Float.MAX_VALUE;
		float maxY = -Float.MAX_VALUE;
        for (i = 0; i < count; i++)
        {
        	v = vertices[i];
			x = v.X;
			y = v.Y;
            if(x < minX)
            {
            	minX = x;
            }
            if(x > maxX)
            {
            	maxX = x;
            }
            if(y < minY)
            {
            	minY = y;
            }
            if(y > maxY)
            {
            	maxY = y;
            }
    	}
        ObjectBounds.setBounds(minX, minY, maxX, maxY);
        return ObjectBounds;
	}
	
	/**
	 * Writes min x to bounds.X and max x to bounds.Y.
	 */
	public static strictfp void getHorizontalBounds(Vector2f[] vertices, PointF bounds)
	{
        float x,minX = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE;
        for (int j = 0; j < vertices.length; j++)
        {
			x = vertices[j].X;
			if (x < minX)
			{
				minX = x;
			}
			if (x > maxX)
			{
				maxX = x;
			}
    	}
    	bounds.X = minX;
    	bounds.Y = maxX;
	}
	
	/**
	 * Angle of (dx,dy) in (0, 2π]: dx 1, dy 0 gives 2π rather than 0; dx -1, dy 1 gives -π/4 plus
	 * π = 3π/4. With dx 0 the division yields an infinity, so positive dy gives π/2 and negative
	 * dy 3π/2.
	 */
	public static strictfp float getAbsolutAngle(float dx, float dy)
	{
		float atan = (float)Math.atan(dy/(dx == 0 ? 0f : dx));
		if(dx >= 0)
        {
            if(!(atan > 0))
            {
                atan += (float)(2 * Math.PI);
            }
        }
        else
        {
            atan += (float)Math.PI;
        }
        return atan;
	}
	
	/**
	 * Adds 2π once to a negative angle, so values below -2π stay negative.
	 */
	public static strictfp float getAbsolutAngle(float angle)
	{
		if(!(angle >= 0))
        {
			return angle + (float)(2 * Math.PI);
        }
		return angle;
	}
	
	/**
	 * Difference wrapped once toward [-π, π]: 6 minus 0.2 gives 5.8, above π, so 5.8 - 2π ≈ -0.48.
	 */
	public static strictfp float getRelativeAngle(float angle, float relativeAngle)
	{
		float da = angle - relativeAngle;
		if(da > (float)Math.PI)
		{
			da = (da - (float)(2 * Math.PI)) % (float)(2 * Math.PI);
		}
		else if(da < -(float)Math.PI)
		{
			da = ((float)(2 * Math.PI) + da) % (float)(2 * Math.PI);
		}
		return da;
	}
}
