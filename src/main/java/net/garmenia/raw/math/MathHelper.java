/*
 * Static collision geometry for bodies: the closest point of a circle or polygon body to a given
 * centre, penetration records with a contact point, unit normal and force and torque depths, the
 * edge a point touches, and the height at which a polygon body meets the landscape. Polygon
 * routines take world vertices from PolyShape.getVertices and walk edges as pairs (last,0), (0,1)
 * and so on, each reduced to one point by closestPoint. closestPoint and the private closest-point
 * finders return the shared static vectors tempVector and resVector, so a returned vector is
 * overwritten by the next such call and must be read first.
 */
package net.garmenia.raw.math;

import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.shapes.Circle;
import net.garmenia.raw.shapes.PolyShape;
import net.garmenia.raw.shapes.Shape;

/**
 * MathHelper
 *
 */
public final class MathHelper
{
	/**
	 * Scales the horizontal part of the penetration normal before normalising, so a sideways
	 * offset counts five times as much as a vertical one in both the normal and the depth.
	 */
	private static final float HORIZONTAL_COEFFICIENT = 5.0f;
	
    /**
     * Scratch vector returned by closestPoint; each call overwrites it.
     */
    private static Vector2f tempVector =  new Vector2f();
    /**
     * Scratch vector returned by the closest-point finders; the polygon finder copies
     * closestPoint's result into it because tempVector changes on the next edge.
     */
    private static Vector2f resVector =  new Vector2f();

    /**
     * Gives the point on the body's circle, at body.Shape.Radius from its position, in the
     * direction of the given centre; the result is never null.
     */
    private static Vector2f findClosestPointCircle(Body body, float centerX, float centerY, float radius)
    {
        Vector2f pos = body.Position;
        float posX = pos.X;
        float posY = pos.Y;

        // The horizontal offset comes from DistanceHelper while the vertical one is a plain
        // difference; the pair is normalised to a unit direction below.
        float dx = DistanceHelper.getDirectionDistance(posX, centerX);
        float dy = centerY - posY;
        float rad = body.Shape.Radius;
        float len = MathNative.sqrt( dx * dx + dy * dy );
	 	dx /= len;
	 	dy /= len;
		
        Vector2f point = resVector;
		point.X = dx * rad + posX;
		point.Y = dy * rad + posY;
		return point;
    }

    /**
     * Returns the polygon edge point nearest the centre, but only if it lies strictly within
     * radius; otherwise null, which makes getPolygonCirclePenetration return null.
     */
    private static Vector2f findClosestPointPoly(Body body, float centerX, float centerY, float radius)
    {
        Vector2f pos = body.Position;
        PolyShape poly = (PolyShape) body.Shape;
        Vector2f[] vertsA = poly.getVertices(pos.X, pos.Y, body.Rotation);
        int length = vertsA.length;
        int lastVert = length - 1;

        Vector2f lineStartA;
        Vector2f lineEndA;

        // Compared squared to avoid a square root per edge; it shrinks with each nearer hit, so
        // the last point kept is the nearest.
        float radiusX2 = radius * radius;
        Vector2f point = null;

        // j trails i, so the first edge closes the polygon from the last vertex to vertex 0.
        int j = lastVert;

        for (int i = 0; i <= lastVert; i++)
        {
            lineStartA = vertsA[j];
            lineEndA = vertsA[i];

            Vector2f pt = closestPoint(lineStartA, lineEndA, centerX, centerY);

            float dx = pt.X - centerX;
            float dy = pt.Y - centerY;

            float dis2 = dx * dx + dy * dy;
            if (dis2 < radiusX2)
            {
                radiusX2 = dis2;
                if (point == null)
                {
                    // resVector is claimed only once an edge qualifies, so null still means no
                    // contact.
                    point = resVector;
                }
                point.X = pt.X;
                point.Y = pt.Y;
            }
            j = i;
        }

        return point;
    }
	
	/**
	 * Distance from the point to the nearest edge of the body's polygon, with no radius cut-off;
	 * the body shape must be a PolyShape for the cast to succeed.
	 */
	public static float findClosestPointDistance(Body body, float centerX, float centerY)
    {
        Vector2f pos = body.Position;
        PolyShape poly = (PolyShape) body.Shape;
        Vector2f[] vertsA = poly.getVertices(pos.X, pos.Y, body.Rotation);
        int length = vertsA.length;
        int lastVert = length - 1;

        Vector2f lineStartA;
        Vector2f lineEndA;

        // With no vertices the loop never runs and the result is the square root of
        // Float.MAX_VALUE.
        float radiusX2 = Float.MAX_VALUE;

        int j = lastVert;

        for (int i = 0; i <= lastVert; i++)
        {
            lineStartA = vertsA[j];
            lineEndA = vertsA[i];

            Vector2f pt = closestPoint(lineStartA, lineEndA, centerX, centerY);

            float dx = pt.X - centerX;
            float dy = pt.Y - centerY;

            float dis2 = dx * dx + dy * dy;
            if (dis2 <= radiusX2)
            {
                radiusX2 = dis2;
            }
            j = i;
        }

        return MathNative.sqrt(radiusX2);
    }

    /**
     * Builds the penetration of a circle (centre, radius) into the body, or null when a polygon
     * body has no edge within radius. Example: radius 10 and a scaled distance of 4 from contact
     * point to body centre give sep 0.6, so ForceDepth 0.6 and TorqueDepth 0.4.
     */
    public static PolygonCirclePenetration getPolygonCirclePenetration(Body body, float centerX, float centerY, float radius)
    {
        Vector2f bodyPos = body.Position;
        float relativeX = DistanceHelper.getRelativeX(centerX, bodyPos.X);
        Vector2f point;
        float bodyPosX,bodyPosY;
        if (body.Shape instanceof Circle)
        {
            point = findClosestPointCircle(body, relativeX, centerY, radius);
            if (point == null)
            {
                return null;
            }
            bodyPosX = bodyPos.X;
            bodyPosY = bodyPos.Y;
        }
        else
        {
            point = findClosestPointPoly(body, relativeX, centerY, radius);
            if (point == null)
            {
                return null;
            }
            PolyShape shape = (PolyShape) body.Shape;
            // Polygon normals are measured from the shape's centroid offset rather than the body
            // position used for circles.
            bodyPosX = bodyPos.X + shape.CentroidX;
            bodyPosY = bodyPos.Y + shape.CentroidY;
        }

        float ptX = point.X;
        float ptY = point.Y;
        // The normal joins the contact point and the body centre; since the horizontal part is
        // scaled first, len is the scaled distance used for the depth.
        float normX = HORIZONTAL_COEFFICIENT * DistanceHelper.getDirectionDistance(ptX, bodyPosX);
        float normY = bodyPosY - ptY;

        float len = MathNative.sqrt(normX * normX + normY * normY);
        // When the point sits on the centre the normal stays zero instead of dividing by zero.
        if (len != 0)
        {
            normX /= len;
            normY /= len;
        }

        float sep;
        // The depth fraction is positive only while the scaled distance is under radius; at or
        // beyond it sep is 0 and TorqueDepth is 1.
        if (radius - len > 0)
        {
            sep = (radius - len) / radius;
        }
        else
        {
            sep = 0;
        }

        return new PolygonCirclePenetration(ptX, ptY, normX, normY, sep, 1f - sep);
    }

    /**
     * Penetration for a single contact point with both depths fixed at 1; a circle's normal runs
     * from the point to its centre, a polygon's is the unit perpendicular of the edge nearest the
     * point.
     */
    public static PolygonCirclePenetration getPolygonPointPenetration(Body body, float cpX, float cpY)
    {
		float forceDepth = 1.0f;
		float torqueDepth = 1.0f;
        Shape shape = body.Shape;
        Vector2f pos = body.Position;
        float posX = pos.X;
        float posY = pos.Y;
		float normX;
		float normY;
        if (shape instanceof Circle)
        {
            float dx = posX - cpX;
            float dy = posY - cpY;

            float len = MathNative.sqrt(dx*dx + dy*dy);
            if (len != 0)
            {
                normX = dx / len;
                normY = dy / len;
			}
			 else
			 {
				 normX = 0;
				 normY = 0;
			 }
        }
        else
        {
            PolyShape poly = (PolyShape) shape;
            Vector2f[] vertsA = poly.getVertices(posX, posY, body.Rotation);
            int length = vertsA.length;
            // Index i of the nearest edge's end vertex; its start is i-1, wrapping to the last
            // vertex when i is 0, matching the edge order of findBodyCollisionVertex.
            int vertPos = findBodyCollisionVertex(vertsA, cpX, cpY);

            Vector2f lineStartA = vertsA[vertPos == 0 ? length - 1 : vertPos - 1];
            Vector2f lineEndA = vertsA[vertPos];

            float nx = lineEndA.X - lineStartA.X;
            float ny = lineEndA.Y - lineStartA.Y;

            float nLen = MathNative.sqrt(nx * nx + ny * ny);

            // Turns the edge direction a quarter turn: edge (0,0) to (10,0) gives n=(10,0) and
            // normal (0,1).
            normX = -ny / nLen;
            normY = nx / nLen;
		}
        return new PolygonCirclePenetration(cpX, cpY, normX, normY, forceDepth, torqueDepth);
	}

    /**
     * Projects the centre onto the segment and clamps to an endpoint when the projection falls
     * outside. Example: segment (0,0)-(10,0), centre (4,3): projection (4,0) lies inside and is
     * returned; centre (-3,3): projection (-3,0) is 13 from the end, more than the length 10, so
     * the start (0,0) is returned.
     */
    public static Vector2f closestPoint(Vector2f lineStart, Vector2f lineEnd, float centerX, float centerY)
    {
        float lineStartX = lineStart.X;
        float lineStartY = lineStart.Y;
        float lineEndX = lineEnd.X;
        float lineEndY = lineEnd.Y;

        float locX = centerX - lineStartX;
        float locY = centerY - lineStartY;

        float vX;
        float vY;
        float vecX = lineEndX - lineStartX;
        float vecY = lineEndY - lineStartY;
        float l = MathNative.sqrt(vecX * vecX + vecY * vecY);
        // A zero-length segment keeps the zero vector, so dp is 0 and the start point is returned.
        if (l == 0)
        {
            vX = vecX;
            vY = vecY;
        }
        else
        {
            vX = vecX / l;
            vY = vecY / l;
        }

        float dp = locX * vX + locY * vY;

        float projX = dp * vX;
        float projY = dp * vY;

        float projLengthSquared = projX * projX + projY * projY;
        float vecLengthSquared = vecX * vecX + vecY * vecY;

        Vector2f closestPoint = tempVector;

        // A projection longer than the segment means the centre lies past the end vertex.
        if (projLengthSquared > vecLengthSquared)
        {
            closestPoint.X = lineEndX;
            closestPoint.Y = lineEndY;
        }
        else
        {
            // Offset from the end vertex to the projection; if longer than the segment, the
            // projection lies before the start.
            float otherX = projX - vecX;
            float otherY = projY - vecY;

            float otherLengthSquared = otherX * otherX + otherY * otherY;

            if (otherLengthSquared > vecLengthSquared)
            {
                closestPoint.X = lineStartX;
                closestPoint.Y = lineStartY;
            }
            else
            {
                closestPoint.X = projX + lineStartX;
                closestPoint.Y = projY + lineStartY;
            }
        }

        return closestPoint;
    }

    /**
     * Height at which a polygon body at posX with rotation 0 meets the landscape: the smallest
     * non-negative cached height over every column its vertices span, added to the land top.
     */
    public static int getLandTeleportationY(int posX, int posY, Body body)
    {
        PolyShape shape = (PolyShape) body.Shape;
        Landscape landscape = Landscape.getInstance();
        int[] cache = landscape.getHeightsCache();
        int top = landscape.getLandTop();
        int width = landscape.getWidth();

        // Vertices are taken unrotated, so the column span does not depend on the body's current
        // rotation.
        Vector2f[] vertices = shape.getVertices(posX, posY, 0f);
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        Vector2f v;
        int i,count = vertices.length;
        float x,y;
        for (i = 0; i < count; i++)
        {
            v = vertices[i];
            x = v.X;
            y = v.Y;
            if (x < minX)
            {
                minX = x;
            }
            if (x > maxX)
            {
                maxX = x;
            }
            if (y > maxY)
            {
                maxY = y;
            }
        }

        int relMinX = (int) (minX);
        // Keeps an exact integer right edge from adding a column: maxX 12.0 gives (int)11.9+1 =
        // 12, while maxX 12.5 gives 13.
        float relMaxX = (int) (maxX - 0.1f) + 1;

        int minY = Integer.MAX_VALUE;
        int pos,h;
        // columns outside the landscape wrap around horizontally
        for (i = relMinX; i <= relMaxX; i++)
        {
            // Only one width of overshoot is folded back, on either side.
            if (i < 0)
            {
                pos = width + i;
            }
            else if (i >= width)
            {
                pos = i - width;
            }
            else
            {
                pos = i;
            }
            h = cache[pos];
            // Negative cache entries are skipped, so they never count as land height.
            if (h >= 0 && h < minY)
            {
                minY = h;
            }
        }

        // Reached when every spanned column was negative.
        if (minY == Integer.MAX_VALUE)
        {
            throw new RuntimeException("THIS IS BUG!");
        }

        return top + minY;
    }

    /**
     * Tests the edge from vertex edge to edge+1 without wrapping, so edge must be below the last
     * vertex index; true when the edge's closest point is within 1 vertically and 0.1 horizontally
     * of the centre.
     */
    public static boolean hasBodyCollisionEdge(Body body, float centerX, float centerY, int edge)
    {
        PolyShape poly = (PolyShape) body.Shape;
        Vector2f pos = body.Position;
        Vector2f[] vertsA = poly.getVertices(pos.X, pos.Y, body.Rotation);

        Vector2f lineStartA = vertsA[edge];
        Vector2f lineEndA = vertsA[edge + 1];

        Vector2f pt = closestPoint(lineStartA, lineEndA, centerX, centerY);

        float dy = pt.Y - centerY;
        return (Math.abs(dy) < 1) && (Math.abs(pt.X - centerX) < 0.1f);
    }

    /**
     * Returns the end index i of the edge (i-1, i), wrapping at 0, that lies nearest the point, or
     * -1 for an empty array; the strict comparison keeps the first edge on ties.
     */
    public static int findBodyCollisionVertex(Vector2f[] vertsA, float centerX, float centerY)
    {
        int length = vertsA.length;
        int lastVert = length - 1;

        Vector2f lineStartA;
        Vector2f lineEndA;

        float d2 = Float.MAX_VALUE;
        int vertPos = -1;

        int j = lastVert;

        for (int i = 0; i <= lastVert; i++)
        {
            lineStartA = vertsA[j];
            lineEndA = vertsA[i];

            Vector2f pt = closestPoint(lineStartA, lineEndA, centerX, centerY);

            float dx = pt.X - centerX;
            float dy = pt.Y - centerY;

            float dis2 = dx * dx + dy * dy;
            if (dis2 < d2)
            {
                d2 = dis2;
                vertPos = i;
            }

            j = i;
        }

        return vertPos;
    }
}
