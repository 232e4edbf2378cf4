package net.garmenia.raw.collide.colliders;

import java.nio.ByteBuffer;

import net.garmenia.raw.collide.EdgeSweep;
import net.garmenia.raw.collide.IntersectionGatherer;
import net.garmenia.raw.math.Vector2f;

/**
 * Collects all intersections between two sets of polygon vertices.
 * Delegates the work to native library or to EdgeSweep class if any of the following is true:
 * <ul>
 *   <li>native library can't be loaded</li>
 *   <li>externalizable object can't be created</li>
 *   <li>error has happened during calling </li>
 * </ul>
 *
 */
@SuppressWarnings({"JniUnresolvedReference", "UnusedDeclaration"})
final class VerticesColliderNative {

	// Static, so a failure seen by any instance switches every instance to the Java paths.
	private static boolean isLoaded;
	static {
		// Any Throwable, including a link error, leaves isLoaded false.
		try {
			System.loadLibrary("GTanxLib");
			isLoaded = true;
		} catch (Throwable ignored) { }
	}

    /**
     * The edge sweep.
     */
    private EdgeSweep es = new EdgeSweep();

	/**
	 * Externalizable native object 
	 */
	private ByteBuffer buffer;

	public VerticesColliderNative() {
		if (isLoaded)
			try {
				// If the native object can't be created, native calls are turned off for all
				// instances.
				buffer = createObjectNative();
			} catch (final Exception e) {
				isLoaded = false;
			}
	}

	public final strictfp boolean isLoaded() {
		return isLoaded;
	}

	/**
     * Sweeps the verticesA array in the direction specified by dx, dy and returns
     * the points in verticesB that would be first and last contact points encountered.
     * Note: these parameters are not transformed.
     *
     * @param dx Sweep direction X-coord.
     * @param dy Sweep direction Y-coord.
     * @param ta Vertices set
     * @param lenA Number of vertices in set A
	 * @param tb Vertices set
	 * @param lenB Number of vertices in set B
     * @return the result of the sweep
     */
	public final strictfp IntersectionGatherer getPolygonPolygonIntersection(final float dx, final float dy, final Vector2f[] ta, int lenA, final Vector2f[] tb, final int lenB) {
		if (isLoaded)
			try {
				// Both paths take B's vertex count from tb.length. A Throwable here falls back to
				// Java for this call only; isLoaded stays true.
				return getPolygonPolygonIntersectionNative(dx, dy, ta, lenA, tb, tb.length, buffer);
			} catch (final Throwable ignored) {  }

		return getPolygonPolygonIntersectionJava(dx, dy, ta, lenA, tb);
	}
	
    /**
     * The Java analog of {@link #getPolygonPolygonIntersection(float, float, Vector2f[], int, Vector2f[], int)}
     */
	private strictfp IntersectionGatherer getPolygonPolygonIntersectionJava(final float dx, final float dy, final Vector2f[] ta, int lenA, final Vector2f[] tb) {
		final int lenB = tb.length;
		// One EdgeSweep per instance, reset on each call, so calls on one instance share its
		// state.
		final EdgeSweep es = this.es;
		es.reset(dx, dy);
		es.addVerticesToSweep(true, ta, lenA);
		es.addVerticesToSweep(false, tb, lenB);
		es.getOverlappingEdges();
		// VertPairsBuffer holds edge indices two per intersection; VertPairs is the number of used
		// entries.
		return makeIntersection(es.VertPairsBuffer, es.VertPairs, ta, lenA, tb, lenB);
	}

    /**
     * Same as getPolygonPolygonIntersection but treats the first verticesA array as
     * a Line. This means that only the two points in vertsA[0] and vertsA[1] will
     * be used for finding the manifold-edges.
     *
     * @param lineVerts Vertices set A
     * @param vertsB Vertices set B
     * @return the result of the sweep
     */
	public final strictfp IntersectionGatherer getLinePolygonIntersection(final Vector2f[] lineVerts, final Vector2f[] vertsB) {
		if (isLoaded)
			try {
				return getLinePolygonIntersectionNative(lineVerts, vertsB, vertsB.length, buffer);
			} catch (final Throwable ignored) {  }

		return getLinePolygonIntersectionJava(lineVerts, vertsB);
	}

    /**
     * The Java analog of {@link #getLinePolygonIntersection(Vector2f[], Vector2f[])}
     */
    private strictfp IntersectionGatherer getLinePolygonIntersectionJava(final Vector2f[] lineVerts, final Vector2f[] vertsB) {
		final int lenB = vertsB.length;
    	Vector2f a = lineVerts[0];
    	Vector2f b = lineVerts[1];
    	
		final float ax = a.X;
		final float ay = a.Y;
		final float bx = b.X;
		final float by = b.Y;

    	// (n1, n2) is perpendicular to a->b, so both endpoints project to the same value. Example:
    	// a = (0,0), b = (2,0) gives n = (0,-2), d1 = d2 = 0.
    	float n1 = by - ay;
    	float n2 = ax - bx;
    	
    	float d1 = ax*n1 + ay*n2;
    	float d2 = bx*n1 + by*n2;
    	
		final EdgeSweep es = this.es;
    	es.reset(n1, n2);
    	// Both endpoints go in as set A with index 0.
    	es.insert(0, true, d1);
    	es.insert(0, true, d2);
		es.addVerticesToSweep(false, vertsB, lenB);
		es.getOverlappingEdges();
		// Only the two line endpoints count as set A.
		return makeIntersection(es.VertPairsBuffer, es.VertPairs, lineVerts, 2, vertsB, lenB);
	}

    /**
     * Constructs the {@link IntersectionGatherer} for the given arguments
     */
	private strictfp IntersectionGatherer makeIntersection(final byte[] edges, final int length, final Vector2f[] ta, int lenA, final Vector2f[] tb, int lenB) {
    	IntersectionGatherer fpl;
		// Zero pairs gives null, which callers read as no intersection.
		if (length == 0)
			fpl = null;
		else {
			fpl = new IntersectionGatherer(ta, lenA, tb, lenB);
			// Entries are consumed two at a time.
			for (int i = 0; i < length; i += 2) {
				fpl.intersect(edges[i], edges[i + 1]);
			}
			fpl.getIntersectionPairs();
		}
		return fpl;
	}
    
    /**
     * Projects the vertices onto the normal, and looks for the coordinates where lines of
     * the vertices overlaps the circle. It returns all line indices that goes into the
     * circle, and that goes out from it. It also returns all lines that goes totally through the
     * circle. Uses native library if possible.
     */
	public final strictfp byte[] getPolygonCircleIntersection(final float nx, final float ny, final Vector2f[] t, final float px, final float py, final float r) {
		if (isLoaded)
			try {
				return getPolygonCircleIntersectionNative(nx, ny, t, t.length, px, py, r, buffer);
			} catch (final Throwable ignored) {  }
		return getPolygonCircleIntersectionJava(nx, ny, t, px, py, r);
	}
	
	/**
	 * Java version of getPolygonCircleIntersection(float, float, Vector2f[], float, float, float).
	 * 
	 * @return the array of edge indices (1 edge occupies two elements) that going enter or go through the circle.
	 */
	private strictfp byte[] getPolygonCircleIntersectionJava(final float nx, final float ny, final Vector2f[] t, final float px, final float py, final float r) {
		final EdgeSweep es = this.es;
		es.reset(nx, ny);
		es.addVerticesToSweep(true, t, t.length);
		// dist is the circle centre projected on (nx, ny); the range dist - r to dist + r matches
		// the circle only when (nx, ny) is unit length. Example: n = (1,0), p = (5,3), r = 2 gives
		// 3 to 7.
		final float dist = nx * px + ny * py;
		
		// The circle goes in as the other set with index 0.
		es.insert(0, false, -r+dist);
		es.insert(0, false, r+dist);

		es.getOverlappingEdges();
		final int lpEdge = es.VertPairs;
		final byte[] we;
		if (lpEdge == 0)
			we = null;
		else {
			// Copied because the sweep buffer is overwritten by the next call.
			we = new byte[lpEdge];
			System.arraycopy(es.VertPairsBuffer, 0, we, 0, lpEdge);
		}
		return we;
	}

    @Override
	protected strictfp void finalize() throws Throwable {
		super.finalize();
		// buffer is null when the native object was never created.
		if (buffer != null)
			destroyObjectNative(buffer);
	}

	private static native ByteBuffer createObjectNative();
	private static native void destroyObjectNative(ByteBuffer buffer);
	private static native IntersectionGatherer getLinePolygonIntersectionNative(final Vector2f[] lineVerts, final Vector2f[] vertsB, int lenB, ByteBuffer buffer);
	private static native byte[] getPolygonCircleIntersectionNative(final float nx, final float ny, final Vector2f[] t, int lenA, final float px, final float py, final float r, ByteBuffer buffer);
	private static native IntersectionGatherer getPolygonPolygonIntersectionNative(final float dx, final float dy, final Vector2f[] ta, int lenA, final Vector2f[] tb, int lenB, ByteBuffer buffer);
}
