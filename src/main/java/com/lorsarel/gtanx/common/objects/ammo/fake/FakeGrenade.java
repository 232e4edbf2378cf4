/*
 * A grenade with no physical effect that keeps flying after contact. Touching a tank, land or an
 * obstacle only turns off automatic rotation, with no State change and no stop. Resting events are
 * ignored. Its body is a plain BodyFakeShot that gets this object as both trailing arguments,
 * unlike the single-touch body of touch-explosive shots.
 */
package com.lorsarel.gtanx.common.objects.ammo.fake;

import com.lorsarel.gtanx.common.interfaces.objects.IShapeCreator;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionLand;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObstacle;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionTank;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyFakeShot;
import net.garmenia.raw.contacts.Contact;

/**
 * Граната без физического воздействия
 *
 */
public class FakeGrenade extends FakeReflectiveShot {

	@Override
	public void onCollision(ICollisionTank tank, Contact contact) {
		// Unlike touch-explosive shots, the grenade records no collision object and is not removed
		// here.
		autoRotation = false;		
	}

	@Override
	public void onCollision(ICollisionLand land, Contact contact) {
		autoRotation = false;		
	}

	@Override
	public void onCollision(ICollisionObstacle blockingObject, Contact contact) {
		autoRotation = false;		
	}

	/**
	 * Left empty so that coming to rest neither ends nor triggers the grenade.
	 */
	@Override
	public void restingOccured(Body other, boolean resting) {
	}
	
	@Override
	public BodyFakeShot createBody(IShapeCreator shapeCreator, float mass) {
		return new BodyFakeShot(createShape(shapeCreator), mass, this, this);
	}
}
