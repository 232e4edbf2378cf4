/*
 * Base for polygonal shapes: subclasses fill a reusable array of world-space vertices, and this
 * class keeps the cache keys, centroid, area and the reverse-dispatch colliders for polygon, box
 * and circle arguments. Constructors must call initVectices before their first getVertices call,
 * then computeCentroid on local vertices so that getSurfaceFactor returns the area.
 */
package net.garmenia.raw.shapes;

import net.garmenia.raw.collide.colliders.CollidersHolder;
import net.garmenia.raw.collide.colliders.ICollider;
import net.garmenia.raw.math.Vector2f;

public abstract class PolyShape extends DummyShapeBase {

    public float CentroidX;
    public float CentroidY;
    /**
     * One preallocated array is reused by every getVertices call, so a returned result is
     * overwritten by the next call with different arguments.
     */
    protected Vector2f[] positionVertices;

    public boolean IsFlipped = false;

    protected float lastX;
    protected float lastY;
    protected float lastRotation;
    protected boolean lastFlip;

    protected float area;

    /**
     * CentroidX is negated only on an actual change, so repeated calls with the same value never
     * flip it back, and CentroidY is left untouched.
     */
    public final strictfp void setFlipped(boolean b) {
        if (b != IsFlipped){
            IsFlipped = b;
            CentroidX = -CentroidX;
        }
    }

    protected final strictfp void initVectices(int initSize){
        // Float.MAX_VALUE as the last position forces the first getVertices call to recompute
        // rather than return the zeroed vectors.
        lastX = Float.MAX_VALUE;
        lastY = Float.MAX_VALUE;
        lastRotation = Float.MAX_VALUE;
        positionVertices = new Vector2f[initSize];
        for(int i=0; i<initSize; i++){
            positionVertices[i] = new Vector2f();
        }
    }

    protected final strictfp void computeCentroid(Vector2f[] vertices) {
        float centerX = 0;
        float centerY = 0;

        // Area is unsigned while the cross terms keep their sign, so the divisor uses the signed
        // sum of the cross terms and winding order does not matter. Zero area (collinear points)
        // divides by zero.
        area = computeArea(vertices);
        int verticesCount = vertices.length;
        float vx = 0 ,vy = 0, koef = 0;
        float signedArea2 = 0;

        for (int i = 0; i < verticesCount; i++) {
            Vector2f p1 = vertices[i];
            Vector2f p2 = vertices[(i + 1) % verticesCount];

            vx = p1.X * p2.Y - p2.X * p1.Y;
            koef = vx;
            centerX += (p1.X + p2.X) * koef;
            vy = p1.X * p2.Y - p2.X * p1.Y;
            koef = vy;
            centerY += (p1.Y + p2.Y) * koef;
            signedArea2 += vx;
        }

        // For example, the square (0,0),(2,0),(2,2),(0,2) gives cross terms 0,4,4,0, so
        // signedArea2 is 8 and centerX is 24, giving CentroidX = 24/24 = 1.
        CentroidX = centerX / (signedArea2 * 3.0f);
        CentroidY = centerY / (signedArea2 * 3.0f);
    }

    private strictfp float computeArea(Vector2f[] vertices) {
        // Shoelace formula
        float area2 = 0;
        int verticesCount = vertices.length;

        for (int i = 0; i < verticesCount; i++) {
            Vector2f p1 = vertices[i];
            Vector2f p2 = vertices[(i + 1) % verticesCount];

            area2 += p1.X * p2.Y;
            area2 -= p2.X * p1.Y;
        }

        // The absolute value makes the stored area independent of winding; the same square gives
        // |8/2| = 4.
        return Math.abs(area2 / 2.0f);
    }

    public final strictfp float getSurfaceFactor() {
        return area;
    }

    public strictfp ICollider getCollider(Polygon shape) {
        return CollidersHolder.Colliders[8];
    }

    public strictfp ICollider getCollider(Box shape) {
        return CollidersHolder.Colliders[9];
    }

    public strictfp ICollider getCollider(Circle shape) {
        return CollidersHolder.Colliders[6];
    }

    public strictfp ICollider getCollider(Bullet shape) {
        return CollidersHolder.Colliders[7];
    }

    public strictfp ICollider getCollider(VerticalCircle shape) {
        return CollidersHolder.Colliders[6];
    }

    public final strictfp int getVerticesCount() {
        return positionVertices.length;
    }

    public abstract Vector2f[] getVertices(float disX, float disY, float angle);
}
