package net.garmenia.raw.collide;

import java.util.Arrays;
import java.util.Comparator;

import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.contacts.ContactHolder;
import net.garmenia.raw.math.Vector2f;

/**
 * Gathers the crossings of two closed outlines A and B, one candidate edge pair at a time, then
 * orders them along A and pairs each crossing into B with the crossing out of B that follows it.
 * Edge i runs from vertex i to vertex i + 1, wrapping at the vertex count. Outlines are wound
 * like Box's vertices (positive shoelace area), so B's inside lies left of its edges.
 */
public strictfp class IntersectionGatherer {
	/** Orders crossings along A: by edge, then by distance from the edge's start vertex */
	private static final Comparator<SortableIntersection> ALONG_A = new Comparator<SortableIntersection>() {
		@Override
		public int compare(SortableIntersection a, SortableIntersection b) {
			if (a.edgeA != b.edgeA)
				return a.edgeA < b.edgeA ? -1 : 1;
			return Float.compare(a.distFromVertA, b.distFromVertA);
		}
	};

	/** The crossings found; the first NumIntersections are used */
	public SortableIntersection[] Intersections = new SortableIntersection[8];
	public int NumIntersections;
	/** Indices into Intersections, two per pair: entry, then exit or -1 when there is none */
	public int[] IntersectionPos = new int[ContactHolder.MAX_POINTS];
	/** Number of ints used in IntersectionPos */
	public int IntersectionPairs;

	private final Vector2f[] vertsA, vertsB;
	private final int lenA, lenB;

	public IntersectionGatherer(Vector2f[] vertsA, int lenA, Vector2f[] vertsB, int lenB) {
		this.vertsA = vertsA;
		this.lenA = lenA;
		this.vertsB = vertsB;
		this.lenB = lenB;
	}

	/**
	 * Adds the crossing of A's edge edgeA with B's edge edgeB, if they cross. A crossing at a
	 * vertex counts for the edge starting there only, so it is found once.
	 */
	public void intersect(int edgeA, int edgeB) {
		final Vector2f a1 = vertsA[edgeA];
		final Vector2f a2 = vertsA[(edgeA + 1) % lenA];
		final Vector2f b1 = vertsB[edgeB];
		final Vector2f b2 = vertsB[(edgeB + 1) % lenB];
		final float dax = a2.X - a1.X, day = a2.Y - a1.Y;
		final float dbx = b2.X - b1.X, dby = b2.Y - b1.Y;
		final float denom = dax * dby - day * dbx;
		// Parallel edges do not cross.
		if (denom == 0)
			return;
		final float wx = b1.X - a1.X, wy = b1.Y - a1.Y;
		final float ua = (wx * dby - wy * dbx) / denom;
		final float ub = (wx * day - wy * dax) / denom;
		if (ua < 0 || ua >= 1 || ub < 0 || ub >= 1)
			return;
		// A goes into B when its edge turns left of B's edge.
		final boolean isIngoing = denom < 0;
		final float lenEdgeA = MathNative.sqrt(dax * dax + day * day);
		final float lenEdgeB = MathNative.sqrt(dbx * dbx + dby * dby);
		if (NumIntersections == Intersections.length)
			Intersections = Arrays.copyOf(Intersections, NumIntersections * 2);
		Intersections[NumIntersections++] = new SortableIntersection(edgeA, edgeB,
				a1.X + ua * dax, a1.Y + ua * day, isIngoing, ua * lenEdgeA, ub * lenEdgeB);
	}

	/**
	 * Orders the crossings along A and fills IntersectionPos with [entry, exit] pairs, the exit
	 * being the crossing that follows the entry along A (wrapping), or -1 when that is no exit.
	 * Exits without an entry before them are left out, and pairs stop at
	 * ContactHolder.MAX_POINTS ints.
	 */
	public void getIntersectionPairs() {
		final int count = NumIntersections;
		final SortableIntersection[] found = Intersections;
		Arrays.sort(found, 0, count, ALONG_A);
		final int[] pos = IntersectionPos;
		int used = 0;
		for (int i = 0; i < count && used < pos.length; i++) {
			if (!found[i].isIngoing)
				continue;
			final int next = (i + 1) % count;
			pos[used++] = i;
			pos[used++] = (next != i && !found[next].isIngoing) ? next : -1;
		}
		IntersectionPairs = used;
	}
}
