package net.garmenia.raw.shapes;

import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.collide.colliders.ICollider;
import net.garmenia.raw.math.Vector2f;

/**
 * A simple rectangle shape
 * 
 */
public strictfp class Box extends PolyShape
{
	/**
	 * The width of the rectangle
	 */
	public float Width;

	/**
	 * The height of the rectangle
	 */
	public float Height;


	/**
	 * Create a new rectangle
	 * 
	 * @param width The width of the rectangle
	 * @param height The height of the rectangle
	 */
	public Box(float width, float height)
	{
		Width = width;
		Height = height;
		// Sets the cached pose to Float.MAX_VALUE, so the getVertices call below always
		// recomputes. It must run first.
		initVectices(4);
		// Fills positionVertices with the corners around the origin. At rotation 0 they are
		// (-w/2,-h/2), (w/2,-h/2), (w/2,h/2), (-w/2,h/2).
		Vector2f[] v = getVertices(0,0,0);
		computeCentroid(v);
		// Half the diagonal, e.g. a 6 by 8 box gets radius 5.
		setRadius(MathNative.sqrt(width*width + height*height) / 2);
	}

    public Vector2f[] getVertices(float posX, float posY, float rotation) {
    	// Recomputes only when position or rotation changes. IsFlipped is not part of the check.
    	// The returned array is shared and overwritten by later calls.
    	if ((lastRotation != rotation) || (lastX != posX) || (lastY != posY)){
	    	float cos = MathNative.cos(rotation);
	    	float sin = MathNative.sin(rotation);
	    	
	    	Vector2f[] vectices = positionVertices;
    		float calc_x = Width / 2.0f;
    		float calc_y = Height / 2.0f;
    		// Rotated half extents. At rotation 0: t5 = t6 = w/2, t7 = h/2, t8 = -h/2.
    		float t1=calc_x * cos,t2=calc_x * sin,t3=calc_y * sin,t4=calc_y * cos,t5,t6,t7,t8;
    		t5=t1-t3; t6=t1+t3;
    		t7=t2+t4; t8=t2-t4;
    		
    		Vector2f p = vectices[0]; 
    		p.X = posX - t5; p.Y = posY - t7;
    		p = vectices[1]; 
    		p.X = posX + t6; p.Y = posY + t8;
    		p = vectices[2]; 
    		p.X = posX + t5; p.Y = posY + t7;
    		p = vectices[3]; 
    		p.X = posX - t6; p.Y = posY - t8;
            lastRotation = rotation;
            lastX = posX;
            lastY = posY;
    	}
        return positionVertices;
    }

	public ICollider getCollider(Shape shape) {
		return shape.getCollider(this);
	}
}
