package net.garmenia.raw.collide;

/**
 * Describes a single crossing between two paths, together with its distances
 * from the start vertices of the crossing edges.
 */
public class SortableIntersection extends Intersection {
	/**
	 * Distances from the start vertex of the crossing edge, one for each polygon; kept in public
	 * mutable fields.
	 */
	public float distFromVertA, distFromVertB;

	/**
	 * Default constructor.
	 * 
	 * @param edgeA
	 *            Index of first edge
	 * @param edgeB
	 *            Index of first edge in the other polygon
	 * @param posX
	 *            X-coordinate of intersection
	 * @param posY
	 *            Y-coordinate of intersection
	 * @param isIngoing
	 *            Whether this is crossing into (true) or outof (false) the other polygon
	 * @param distFromVertA
	 *            Distance from the start vertex of the edge in the first polygon
	 * @param distFromVertB
	 *            Distance from the start vertex of the edge in the other polygon
	 */
	public SortableIntersection(final int edgeA, final int edgeB, final float posX, final float posY,
			final boolean isIngoing,
			final float distFromVertA, final float distFromVertB) {
		// Edge indices, position and direction are held by the base Intersection.
		super(edgeA, edgeB, posX, posY, isIngoing);
		this.distFromVertA = distFromVertA;
		this.distFromVertB = distFromVertB;
	}
}
