/*
 * A polygon that never rotates: getVertices ignores its angle and only translates the stored local
 * vertices. When flipped, it mirrors X about the position and reverses their order, caching on
 * position and flip state. Another shape's getCollider(Shape) reaches
 * getCollider(VerticalPolygon), which picks the collider.
 */
package net.garmenia.raw.shapes;

import net.garmenia.raw.collide.colliders.ICollider;
import net.garmenia.raw.math.Vector2f;

public class VerticalPolygon extends PolyShape {
    protected Vector2f[] vertices;

    public VerticalPolygon(Vector2f[] vertices) {
        if (vertices.length < 3) {
            throw new RuntimeException("There is no such collider");
        }
        int verticesCount = vertices.length;

        this.vertices = new Vector2f[verticesCount];
        for (int i = 0; i < verticesCount; i++) {
            this.vertices[i] = new Vector2f(vertices[i]);
        }

        initVectices(vertices.length);
        computeCentroid(vertices);

        float dist = 0;

        for (int i = 0; i < verticesCount; i++) {
            Vector2f p1 = vertices[i];
            float x = p1.X;
            float y = p1.Y;
            // Math.hypot yields the distance, not its square, so the radius is the largest vertex
            // distance from the local origin; (3,4) gives 5.
            float rds2 = (float) Math.hypot(x, y);

            if (rds2 > dist) {
                dist = rds2;
            }
        }

        setRadius(dist);
    }


    public Vector2f[] getVertices(float disX, float disY, float angle) {
        if ((lastX != disX) || (lastY != disY) || (lastFlip != IsFlipped)) {
            int vectCount = vertices.length;
            Vector2f[] posVectices = positionVertices;
            Vector2f[] vectices = vertices;

            if (IsFlipped) {
                int j = 0;
                // Reversing the order after mirroring X keeps the winding direction of the
                // unflipped vertices.
                for (int i = vectCount - 1; i >= 0; i--) {
                    Vector2f v = vectices[i];
                    Vector2f p = posVectices[j++];

                    p.X = disX - v.X;
                    p.Y = v.Y + disY;
                }
            } else {
                for (int i = 0; i < vectCount; i++) {
                    Vector2f v = vectices[i];
                    Vector2f p = posVectices[i];

                    p.X = v.X + disX;
                    p.Y = v.Y + disY;
                }
            }
            lastX = disX; lastY = disY; lastFlip = IsFlipped;
        }

        return positionVertices;
    }

    /**
     * Returns the internal local-vertex array itself, so changes made by the caller alter later
     * results.
     */
    public Vector2f[] getVertices() {
        return vertices;
    }

    @Override
    public ICollider getCollider(Shape shape) {
        return shape.getCollider(this);
    }
}
