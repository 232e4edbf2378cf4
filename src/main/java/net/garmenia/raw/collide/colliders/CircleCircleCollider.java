package net.garmenia.raw.collide.colliders;

import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.contacts.ContactHolder;
import net.garmenia.raw.contacts.MultipleContactsHolder;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.Circle;

public strictfp class CircleCircleCollider implements ICollider {
	
	public ContactHolder collide(final Body bodyA, final Body bodyB) {
		
		/** 
		 * Positions; X of B is taken relative to A.
		 */ 
		float posAX = bodyA.Position.X;
		final float posAY = bodyA.Position.Y;
		float posBX = DistanceHelper.getRelativeX(bodyB.Position.X, posAX);
		final float posBY = bodyB.Position.Y;

		final Circle circleA = (Circle)bodyA.Shape;
		final Circle circleB = (Circle)bodyB.Shape;
		
		final float radiusA = circleA.Radius;
		final float radiusB = circleB.Radius;
		
		/** 
		 * Normal vector from A to B.
		 */
		float normalX = posBX - posAX;
		float normalY = posBY - posAY;
		
		/**
		* No contact if B lies fully inside A or B moves away from A.
		*/ 
		float normalLenght = MathNative.sqrt(normalX*normalX + normalY*normalY);

		final Vector2f velocity = bodyB.Velocity;
		final Vector2f velocityA = bodyA.Velocity;
		// Velocity of B relative to A is used, so a stationary B still approaches a moving A.
		final float velocityDirection = ((velocity.X - velocityA.X)*normalX + (velocity.Y - velocityA.Y)*normalY);
		// Distance is not tested, so separated circles still yield a contact; its depth is then
		// positive.
		if (normalLenght + radiusB < radiusA || velocityDirection >= 0) {
			return null;
		}

		/**
		 * Two body normals are from opposite directions.
		 * Note: one normal is enough.
		 */
		if (normalLenght != 0) {
			normalX = normalX/normalLenght; normalY = normalY/normalLenght;
		}
		
		// Negative means overlap: a distance of 3 with radii 2 and 2 gives -1.
		final float penetrationDepth = normalLenght - (radiusA + radiusB);
		
		/**
		 * The contact point lies on the surface of circle A.
		 */
		float contactX = normalX * radiusA; float contactY = normalY * radiusA;
		contactX = posAX + contactX; contactY = posAY + contactY;
		Contact contact = new Contact(penetrationDepth, contactX, contactY, normalX, normalY, 0, 0);
		
		// The holder always wraps exactly one contact.
		return new MultipleContactsHolder(new Contact[]{contact}, 1);
	}

}
