/*
 * Collides a circle body A against a polygon body B by running the inherited polygon-circle test
 * with the bodies swapped. It then converts each resulting contact to A's side. Each normal is
 * negated, and each contact point is moved onto the circle's surface along the line from the
 * circle centre through the contact.
 */
package net.garmenia.raw.collide.colliders;

import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.contacts.ContactHolder;
import net.garmenia.raw.contacts.MultipleContactsHolder;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.Circle;

/** 
 * Circle-polygon collision detection implementation.
 */
public strictfp class CirclePolyShapeCollider extends PolygonCircleCollider {
	

	public CirclePolyShapeCollider(VerticesColliderNative collider) {
		super(collider);
	}

	public ContactHolder collide(final Body A, final Body B) {
		final Vector2f circleVector = A.Position;
	
		final Circle circle = (Circle)A.Shape;
		final float radius = circle.Radius;
		
		
		/**
		 * Collide as polygon-circle, then flip the normals and move the
		 * contact points onto the circle surface.
		 */
		final float circleX = circleVector.X;
		final float circleY = circleVector.Y;
		
		// The parent test takes the polygon first, so B and A are passed swapped. A null result
		// means no contact and is returned unchanged.
		ContactHolder retHolder = super.collide(B, A);
		
		if (retHolder != null) {

			// The cast relies on the parent returning a MultipleContactsHolder, and only the first
			// Count entries are walked.
			final MultipleContactsHolder mulHolder = (MultipleContactsHolder)retHolder; 
			final int contactCount = mulHolder.Count;
			final Contact[] contacts = mulHolder.Contacts;
			for (int p = 0; p < contactCount; p++) {
				final Contact contact = contacts[p];
				contact.NormalX = -contact.NormalX;
				contact.NormalY = -contact.NormalY;
				// The offset from the centre is normalised, scaled by the radius and added back to
				// the centre. For example, if the horizontal offset comes back as 3 and the
				// vertical offset is 4, then with radius 2 the length is 5 and the point becomes
				// centre plus (1.2, 1.6).
				float vecToCircleX = DistanceHelper.getDirectionDistance(circleX, contact.PositionX);
				float vecToCircleY = contact.PositionY - circleY;
				float vecLen = MathNative.sqrt(vecToCircleX*vecToCircleX + vecToCircleY*vecToCircleY);
				vecToCircleX /= vecLen; vecToCircleY /= vecLen;
				vecToCircleX *= radius; vecToCircleY *= radius;
				vecToCircleX += circleX; vecToCircleY += circleY;
				contact.PositionX = vecToCircleX;
				contact.PositionY = vecToCircleY;
			}
		}		
		
		return retHolder;
	}
}
