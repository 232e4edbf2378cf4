package net.garmenia.raw.collide.colliders;

import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.collide.Intersection;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.math.MathUtils;
import net.garmenia.raw.math.Vector2f;

/**
 * The VerticesColliderNative is handed in, so one instance may be shared by several colliders.
 */
abstract class ContactPolygonCollider extends PolygonCollider {
	protected VerticesColliderNative collider;
	
	protected ContactPolygonCollider(VerticesColliderNative collider) {
		this.collider = collider;
	}
	
	/**
	 * Add two new contacts to the given array. 
	 * @param existingContacts array of contacts so far
	 * @param contactPos position to store first contact
	 * @param in Intersection to start with
	 * @param out Intersection to end with
	 * @param polyAVectors path of incoming polygon
	 * @param polyACount number of vertices of incoming polygon
	 * @param polyBVectors path of out polygon
	 */
	protected void addContactPair(final Contact[] existingContacts, final int contactPos,
			final Intersection in, final Intersection out,
			final Vector2f[] polyAVectors, final int polyACount, final Vector2f[] polyBVectors) {
		
		/** Depth is the penetration measured by walking both contours
		 * between In and Out along the sweep direction.
		 */ 
		final float inX = in.PosX;
		final float inY = in.PosY;
		final float outX = out.PosX;
		final float outY = out.PosY;
		// Sweep runs from the ingoing to the outgoing crossing.
		final float sweepDirX = outX - inX;
		final float sweepDirY = outY - inY;
		float normalLength = MathNative.sqrt(sweepDirX*sweepDirX + sweepDirY*sweepDirY);
		float normalX;
		float normalY;
		if (normalLength != 0) {
			// Normal is the sweep turned a quarter turn clockwise: in (0,0) and out (4,0) give
			// (0,-1).
			normalX = sweepDirY / normalLength;
			normalY = -sweepDirX / normalLength;
		}
		else {
			// When in and out coincide, the normal is zero.
			normalX = 0; normalY = 0;
		}
		
		// Projections onto the unnormalised sweep, so they scale with its squared length: the
		// example above gives 0 and 16.
		final float distanceStart = (inX*sweepDirX) + (inY*sweepDirY);
		final float distanceEnd = (outX*sweepDirX) + (outY*sweepDirY);
		
		final float start = (inX*normalX + inY*normalY);

		final int bLength = polyBVectors.length;

		final ContourWalker walkerA = new ContourWalker(polyAVectors, polyACount, in.edgeA, out.edgeA, 	false, sweepDirX, sweepDirY, normalX, normalY, distanceStart, distanceEnd);
		// B's walk runs from the edge after out's to the edge after in's, wrapping by the full
		// array length, whereas A uses polyACount.
		final ContourWalker walkerB = new ContourWalker(polyBVectors, bLength, (out.edgeB+1) % bLength, (in.edgeB+1) % bLength, true,  sweepDirX, sweepDirY, normalX, normalY, distanceStart, distanceEnd);

		// getPenetrationDepth never returns less than 0, so depth here is zero or negative.
		float depth = -getPenetrationDepth(walkerA, walkerB, start, distanceStart, distanceEnd);
		
		// A maximum penetration of 8 becomes a depth of -2.
		depth /= 4f;

		// Both contacts share one depth and one normal; edge indices are stored one-based.
		existingContacts[contactPos] = new Contact(depth, inX, inY, normalX, normalY,
				in.edgeA+1, in.edgeB+1, out.edgeA+1, out.edgeB+1);
		// The caller's array must have room at contactPos + 1.
		existingContacts[contactPos + 1] = new Contact(depth, outX, outY, normalX, normalY,
				in.edgeA+1, in.edgeB+1, out.edgeA+1, out.edgeB+1);
	}
	
	/**
	 * Get a contact with an inaccurate normal of the collision between two polygons.
	 * 
	 * @param intersection Intersection to build the contact from
	 * @param vertsA path of incoming polygon
	 * @param vertsB path of out polygon
	 * @return The contact at the intersection
	 */
	protected Contact getContact(final Intersection intersection,
			final Vector2f[] vertsA, final  Vector2f[] vertsB) {

		// Each edge runs from vertex i to vertex i + 1, wrapping by array length.
		final int ePosA = intersection.edgeA;
		final int ePosB = intersection.edgeB;

		/**
		 * The normal is the difference of the normals of both intersecting edges.
		 */
		final Vector2f vec1 = vertsA[ePosA];
		final Vector2f vec2 = vertsA[(ePosA + 1) % vertsA.length];
		final Vector2f vec3 = vertsB[ePosB];
		final Vector2f vec4 = vertsB[(ePosB + 1) % vertsB.length];
		final Vector2f normal1 = MathUtils.createNormal(vec1, vec2);
		final Vector2f normal2 = MathUtils.createNormal(vec3, vec4);
		normal1.sub(normal2);
		normal1.normalise();

		// Depth is always 0 here, and the edge indices are one-based as in addContactPair.
		return new Contact(0, intersection.PosX, intersection.PosY, normal1.X, normal1.Y, intersection.edgeA+1, intersection.edgeB+1);
	}
	
	/**
	 * Merges both walkers in order of distance, always advancing the one with the nearer next
	 * sample; ties go to B.
	 */
	protected final float getPenetrationDepth(ContourWalker walkerA, ContourWalker walkerB, final float start, final float distanceStart, final float distanceEnd) {
	    
		float retDepth = 0;
		while (walkerA.hasNext() || walkerB.hasNext()) {
			if (walkerA.hasNext() && (!walkerB.hasNext() || walkerA.getNextDistance() < walkerB.getNextDistance())) {
				walkerA.next();
				final float nextA = walkerA.getDistance();
				// Samples outside the in-to-out span are skipped but still consumed.
				if (nextA < distanceStart || nextA > distanceEnd)
					continue;
				float depthA = walkerA.getPenetration();
				float depthB = walkerB.getPenetration(nextA);
				// Keeps the largest difference; starting from 0 means the result is never
				// negative.
				retDepth = Math.max(retDepth, depthA - depthB);
			}
			else {
				walkerB.next();
				final float nextB = walkerB.getDistance();
				if (nextB < distanceStart || nextB > distanceEnd)
					continue;
				float depthA = walkerA.getPenetration(nextB);
				float depthB = walkerB.getPenetration();
				retDepth = Math.max(retDepth, depthA - depthB);
			}
		}
		return retDepth;
	}
}
