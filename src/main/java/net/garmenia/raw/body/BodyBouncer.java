/*
 * A shot body whose restitution against any body is fixed at 1, instead of the product of both
 * coefficients used by Body.
 */
package net.garmenia.raw.body;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionShot;

import net.garmenia.raw.listeners.PhysicsUpdateListener;
import net.garmenia.raw.shapes.Shape;

public class BodyBouncer extends BodyShot {

	public BodyBouncer(Shape shape, float m, ICollisionShot shot, PhysicsUpdateListener updateListener) {
		super(shape, m, shot, updateListener);
	}

	@Override
	public float getRestitution(Body other) {
		return 1;
	}
}
