/*
 * Collides a land body A against a box body B. collide builds the box's world vertices and calls
 * checkBoxMargins to write the inherited leftX, rightX, topY and bottomY window from the box
 * extents. It then asks LandHelper for the land vertices inside that window. A negative count
 * marks the box as under land. With at least two vertices, the shared native collider gathers
 * intersections along a sweep direction from the land centroid to the box. populateBoxContacts
 * then turns an intersection pair into a contact with depth, or a lone corner hit into a
 * zero-depth contact.
 */
package net.garmenia.raw.collide.colliders;

import com.lorsarel.gtanx.common.objects.Landscape;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.collide.Intersection;
import net.garmenia.raw.collide.IntersectionGatherer;
import net.garmenia.raw.collide.SortableIntersection;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.contacts.ContactHolder;
import net.garmenia.raw.contacts.SingleContactHolder;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.Box;
import net.garmenia.raw.shapes.Land;

/** 
 * Box-Land collision detection implementation.
 */
public strictfp class LandBoxCollider extends ContactPolygonCollider {
		
	public LandBoxCollider(VerticesColliderNative collider) {
		super(collider);
	}

	public ContactHolder collide(final Body bodyA, final Body bodyB) {
		final Land poly = ((Land)bodyA.Shape);
		final Box polyB = (Box)bodyB.Shape;

		final Vector2f posB = bodyB.Position;
		final float posBX = posB.X;
		final float posBY = posB.Y;

		final Vector2f[] verticesA = poly.VerticesCache;
		final Vector2f[] verticesB = polyB.getVertices(posBX, posBY, bodyB.Rotation);

		// sweep direction from the land centroid to the box
		float ra = posBX - poly.GlobalCentroidX; 
		// Only the Y centroid has A's position added to it.
		float rb = posBY - (poly.GlobalCentroidY + bodyA.Position.Y); 
		
		// This must run before getCollisionPoints, which reads the window fields that it writes.
		checkBoxMargins(verticesB, posBX, posBY); 
		
		int verticesCount = LandHelper.getCollisionPoints(verticesA, leftX, rightX, topY, 
				bottomY, true);	
		
		// A negative count makes the box notify underLand and return no contact. A count below 2
		// also returns null.
		if (verticesCount < 0) {
			bodyB.underLand();
			return null;
		}
		
		// The 4 is the box's vertex count.
		return verticesCount > 1 ? findCollisions(ra, rb, verticesA, verticesCount, verticesB, 4) : null;
	}
	
	protected final ContactHolder findCollisions(float sweepDirX, float sweepDirY, final Vector2f[] vertA,
			int verticesCount, final Vector2f[] vertB, int lenB) {
		
		final IntersectionGatherer fpl = collider.getPolygonPolygonIntersection(sweepDirX, sweepDirY, vertA,
				verticesCount, vertB, lenB);
		
		// A null gatherer from the native collider means no contact.
		return fpl == null ? null : populateBoxContacts(vertA, verticesCount, vertB, fpl);
	}

	/**
	 * Build the contact from the found intersections, ie. intersection position, normal and depth.
	 * @param vertA land vertices
	 * @param verticesCount number of land vertices in use
	 * @param vertB box vertices
	 * @param fpl the found intersections
	 */
	protected ContactHolder populateBoxContacts(final Vector2f[] vertA, int verticesCount, final Vector2f[] vertB, IntersectionGatherer fpl) {
		final int intersectionPairs = fpl.IntersectionPairs;
		if (intersectionPairs == 0) {
			return null;
		}

		final SortableIntersection[] foundIntersections = fpl.Intersections;
		final int[] ids = fpl.IntersectionPos;

		final int pair1 = ids[0];
		final int pair2 = ids[1];
	
		// IntersectionPos holds indices into Intersections, and a negative second index means only
		// one intersection was found. With two intersections, addContactPair fills both slots with
		// the same depth and normal, but only the contact at the entry point is returned.
		if (pair2 >= 0) { // there are two intersections
			final Contact[] tmpContacts = new Contact[2];
			final Intersection intersection1 = foundIntersections[pair1];
			final Intersection intersection2 = foundIntersections[pair2];
			addContactPair(tmpContacts, 0, intersection1, intersection2, vertA, verticesCount, vertB);
			return new SingleContactHolder(tmpContacts[0]);
		} else { // only one point - hitting single corner
			final Intersection intersection = foundIntersections[pair1];
			// getContact gives depth 0 and a normal taken from the difference of the two crossing
			// edges' normals.
			final Contact contact = getContact(intersection, vertA, vertB);
			return new SingleContactHolder(contact);
		}
	}
	
	/**
	 * On each axis, the half-extent is the larger absolute offset of vertex 0 or vertex 1 from the
	 * box centre.
	 */
	public final void checkBoxMargins(final Vector2f[] vertices, float posBX, float posBY) {

		Landscape landscape = Landscape.getInstance();
		int landTop = landscape.getLandTop();
		int landRight = landscape.getWidth();

		Vector2f vector = vertices[0];	
		float margin1x = (float)Math.abs(-vector.X + posBX);
		float margin1y = (float)Math.abs(-vector.Y + posBY);
		vector = vertices[1];	
		float margin2x = (float)Math.abs(-vector.X + posBX);
		float margin2y = (float)Math.abs(-vector.Y + posBY);
		
		if (margin1x<margin2x)
			margin1x = margin2x;
		if (margin1y<margin2y)
			margin1y = margin2y;
		
		// The casts truncate, while adding 0.999 rounds the right and bottom edges up, and Y is
		// shifted by landTop. For example, centre (10.5, 50), half-extent 2 and landTop 40 give
		// left 8, right 13, top 8 and bottom 12.
		int left = (int)(posBX - margin1x);
		int right = (int)(posBX + margin1x + 0.999f);

		int top = (int)(posBY - margin1y) - landTop;
		int bottom = (int)(posBY + margin1y + 0.999f) - landTop;
		
		// Only left, top and right are clamped to the landscape, with right capped at width minus
		// 1.
		if (left<0)
			left = 0;
		if (top < 0)
			top = 0;
		if (right>=landRight)
			right = landRight - 1;
		
		leftX = left;
		rightX = right;
		topY = top;
		bottomY = bottom;
	}
}
