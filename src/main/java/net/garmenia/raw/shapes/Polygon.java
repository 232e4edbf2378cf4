/*
 * Stores a shape's local vertices and rotates, translates and optionally mirrors them into the
 * shared position array. It recomputes only when position, rotation or flip state changed since
 * the last call. Its getCollider(Shape) hands itself back to the other shape, so that shape's
 * Polygon overload picks the collider.
 */
package net.garmenia.raw.shapes;

import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.collide.colliders.ICollider;
import net.garmenia.raw.math.Vector2f;

/**
 * A polygon with n vertices (n > 2)
 * 
 */
public strictfp class Polygon extends PolyShape {
	/**
	 * The vertices of the polygon
	 */
	protected Vector2f[] vertices;
	/**
	 * Distance from the end at which a flipped traversal starts; it must lie between 1 and the
	 * vertex count, or the index falls outside the array.
	 */
	protected int flipBackOffset = 1;

	/**
	 * Create a new polygon
	 * 
	 * @param vertices The vertices of the shape
	 */
	public Polygon(Vector2f[] vertices) {
		if (vertices.length < 3) {
			throw new RuntimeException("There is no such collider");
		}
		int verticesCount = vertices.length;

		this.vertices = new Vector2f[verticesCount];
		for (int i=0;i<verticesCount;i++){
			this.vertices[i] = new Vector2f(vertices[i]);
		}

		initVectices(verticesCount);
		// Centroid and radius both come from the caller's array and are measured from the local
		// origin.
		computeCentroid(vertices);


		float dist = 0;

		for (int i = 0; i < verticesCount; i++){
			Vector2f p1 = vertices[i];
			float x = p1.X;
			float y = p1.Y;
			float rds2 = x * x + y * y;

			if (rds2 > dist) {
				dist = rds2;
			}
		}

		// The radius is the largest vertex distance from the local origin; a vertex at (3,4) gives
		// sqrt(25) = 5.
		float distSqrt = MathNative.sqrt(dist);
		setRadius(distSqrt);
	}


    public Vector2f[] getVertices(float disX, float disY, float rotation) {
        if ((lastRotation != rotation) || (lastX != disX) || (lastY != disY) || (lastFlip != IsFlipped)) {

            float cos = MathNative.cos(rotation);
            float sin = MathNative.sin(rotation);
            int vectCount = vertices.length;
	        Vector2f[] posVectices = positionVertices;
	        Vector2f[] vectices = vertices;

	        if (IsFlipped){
                int count = vectCount-1;
		        // The walk goes backward from start with wraparound, so mirrored X keeps the
		        // winding; with 4 vertices and offset 3 the order is 1,0,3,2.
		        int start = vectCount-flipBackOffset;
                int i = start;
                int j = 0;
                do{
                    Vector2f v = vectices[i];
                    float vx = - v.X;
                    float vy = v.Y;
                    Vector2f p = posVectices[j];

                    p.X = disX + vx * cos - vy * sin;
                    p.Y = vy * cos + disY + vx * sin;

                    if (--i<0){ i = count; }
                    j++;
                }while(i != start);
	        } else {
                for(int i=0; i<vectCount;i++){
                    Vector2f v = vectices[i];
                    float vx = v.X;
                    float vy = v.Y;
                    Vector2f p = posVectices[i];

                    p.X = disX + vx * cos - vy * sin;
                    p.Y = vy * cos + disY + vx * sin;
                }
	        }
            lastRotation = rotation; lastX = disX; lastY = disY;
			lastFlip = IsFlipped;
        }

        return positionVertices;
    }
    @Override
    public ICollider getCollider(Shape shape) {
        return shape.getCollider(this);
    }
}
