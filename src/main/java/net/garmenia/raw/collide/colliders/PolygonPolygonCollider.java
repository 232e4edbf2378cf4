package net.garmenia.raw.collide.colliders;

import com.lorsarel.gtanx.common.utils.DistanceHelper;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyTank;
import net.garmenia.raw.collide.IntersectionGatherer;
import net.garmenia.raw.collide.SortableIntersection;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.contacts.ContactHolder;
import net.garmenia.raw.contacts.MultipleContactsHolder;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.PolyShape;

/**
 * Collider for shape pairs:
 * <ul>
 * <li>PolyShape - PolyShape</li>
 * </ul>
 * 
 */
public strictfp class PolygonPolygonCollider extends ContactPolygonCollider
{
	public PolygonPolygonCollider(VerticesColliderNative collider)
	{
		super(collider);
	}

	/**
	 * @see net.garmenia.raw.collide.colliders.ContactPolygonCollider#collide(net.garmenia.raw.body.Body, net.garmenia.raw.body.Body)
	 */
	@Override
	public ContactHolder collide(Body bodyA, Body bodyB)
	{
		final PolyShape sa = (PolyShape) bodyA.Shape;
		final PolyShape sb = (PolyShape) bodyB.Shape;
		
		ContactHolder holder;
		
		final Vector2f pa = bodyA.Position;
		final Vector2f pb = bodyB.Position;

		final float pax = pa.X;
		final float pay = pa.Y;
		// B's X goes through getRelativeX with A's X while Y is used as is; vertices and the sweep
		// direction below all use these same coordinates, so they stay in one frame.
		final float pbx = DistanceHelper.getRelativeX(pb.X, pax);
		final float pby = pb.Y;

		final Vector2f[] ta = sa.getVertices(pax, pay, bodyA.Rotation);
		final Vector2f[] tb = sb.getVertices(pbx, pby, bodyB.Rotation);

		// calculate direction to sweep in
		final float dx = (pbx + sb.CentroidX) - (pax + sa.CentroidX);
		// Together with dx, this points from A's centroid to B's centroid.
		final float dy = (pby + sb.CentroidY) - (pay + sa.CentroidY);

		holder = findCollisions(bodyA, bodyB, dx, dy, ta, ta.length, tb, tb.length);

		return holder;
	}
	
	/**
	 * Find collisions between two arrays of vertices
	 * 
	 * @param bodyA 
	 * @param bodyB
	 * @param dx Sweep direction
	 * @param dy
	 * @param ta Vertices of body A
	 * @param la
	 * @param tb Vertices of body B
	 * @param lb
	 * @return Contact holder with gathered contacts
	 */
	protected ContactHolder findCollisions(Body bodyA, Body bodyB, final float dx, final float dy, Vector2f[] ta, int la, Vector2f[] tb, int lb)
	{
		IntersectionGatherer fpl = collider.getPolygonPolygonIntersection(dx, dy, ta, la, tb, lb);
	
		// Null means the sweep found no overlapping edges, so no contact holder is produced.
		if (fpl == null)
			return null;
		
		// Runs before contacts are built, so the tank check sees the gatherer before
		// populateContacts reads it.
		checkMovement(bodyA, bodyB, fpl);
		
		return populateContacts(ta, la, tb, fpl);
	}

	/**
	 * Checks tank's movement vector to filter out "bad" contacts, which could lead to tank "hopping"
	 * 
	 * @param bodyA
	 * @param bodyB
	 * @param fpl
	 */
	protected void checkMovement(Body bodyA, Body bodyB, IntersectionGatherer fpl)
	{
		// Filter out "bad" results
		if (bodyA.Mass != Float.MAX_VALUE && bodyA instanceof BodyTank)
			((BodyTank) bodyA).checkPolyMovement(fpl, true);
		
		// Bodies with Float.MAX_VALUE mass are skipped; the flag is true for A and false for B.
		if (bodyB.Mass != Float.MAX_VALUE && bodyB instanceof BodyTank)
			((BodyTank) bodyB).checkPolyMovement(fpl, false);
	}
	
	/**
	 * Populate {@link ContactHolder} with all contacts found while finding of polygon-polygon intersection. 
	 * 
	 * @param ta Array of first polygon vertexes
	 * @param la Length of valid vertexes
	 * @param tb Array of second polygon vertexes
	 * @param fpl Intersection gatherer
	 * @return ContactHolder with all intersection points between two polygons
	 */
	protected ContactHolder populateContacts(Vector2f[] ta, int la, Vector2f[] tb, IntersectionGatherer fpl)
	{
		// IntersectionPos is read in pairs of entry and exit, so len steps by two; zero pairs
		// gives null.
		int len = fpl.IntersectionPairs;
		
		if (len == 0)
			return null;
		
		MultipleContactsHolder holder;
		
		SortableIntersection[] pairs = fpl.Intersections;
		// Sized to MAX_POINTS; each pair adds one or two contacts.
		Contact[] contacts = new Contact[ContactHolder.MAX_POINTS];
		int pos = 0;
		for (int i = 0; i < len; i += 2)
		{
			int aIn = fpl.IntersectionPos[i];
			int aOut = fpl.IntersectionPos[i + 1];

			// A negative exit index means only an entry was found, giving one contact; otherwise
			// addContactPair fills slots pos and pos + 1.
			if (aOut >= 0)
			{
				addContactPair(contacts, pos, pairs[aIn], pairs[aOut], ta, la, tb);
				pos += 2;
			}
			else
				contacts[pos++] = getContact(pairs[aIn], ta, tb);
		}
		
		// Count is pos; slots past it stay null.
		holder = new MultipleContactsHolder(contacts, pos);
		
		return holder;
	}
}
