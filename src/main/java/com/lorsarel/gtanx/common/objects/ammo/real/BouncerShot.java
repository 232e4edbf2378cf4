/*
 * A shot that bounces a set number of times. Each contact with land or an obstacle counts as one
 * bounce, and so does each tank contact that does not ricochet. Before the last bounce, a contact
 * rescales the velocity to a fixed speed, builds an explosion that goes to the listener and,
 * except for land, to the hit object, and flashes a light. The shot stays in physics. The contact
 * that reaches the count creates the final explosion, stops the camera and removes the shot.
 * Coming to rest explodes it at once.
 */
package com.lorsarel.gtanx.common.objects.ammo.real;

import com.lorsarel.gtanx.common.interfaces.objects.IShapeCreator;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionLand;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObject;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObstacle;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionTank;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.real.DelayedExplosion;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyBouncer;
import net.garmenia.raw.body.BodyShot;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.math.Vector2f;

/**
 * Снаряд, отскакивающий заданное число раз
 *
 */
public class BouncerShot extends ReflectiveShot {
	private float bounceSpeed;
	private int bounces;
	private int count;

	public BouncerShot(float bounceSpeed, int bounces) {
		super(3);
		this.bounceSpeed = bounceSpeed;
		this.bounces = bounces;
	}

	@Override
	public void restingOccured(Body other, boolean resting) {
		// Resting explodes the shot no matter how many bounces remain.
		addExplosion(null);
	}
	
	@Override
	public BodyShot createBody(IShapeCreator shapeCreator, float mass) {
		return new BodyBouncer(createShape(shapeCreator), mass, this, this);
	}

	@Override
	protected void setExplosionDirection(RealExplosion explosion) {
		// Направление взрыва задаётся только при нулевом времени полёта
		if (Time == 0) {
			super.setExplosionDirection(explosion);
		}
	}

	@Override
	public void onCollision(ICollisionTank tank, Contact contact) {
		// When ricochet returns true, the contact is not counted as a bounce.
		if (!ricochet(tank, contact)) {
			onCollision_internal(tank, contact, true);
		}
	}

	@Override
	public void onCollision(ICollisionLand land, Contact contact) {
		// Land passes onHit false, so the land itself is not told about intermediate explosions.
		onCollision_internal(land, contact, false);
	}

	@Override
	public void onCollision(ICollisionObstacle obs, Contact contact) {
		onCollision_internal(obs, contact, true);
	}

	private void onCollision_internal(ICollisionObject collisionObject, Contact contact, boolean onHit) {
		// count starts at 0. With bounces 3, the first and second contacts bounce and the third
		// ends the shot; a bounces value of 0 or 1 ends it on the first contact.
		count++;
		float px = contact.PositionX;
		float py = contact.PositionY;
		if (count >= bounces) {
			createExplosion_internal(PowderWeapon.ExplType, collisionObject, px, py, contact);
			stopCamera();
			removeFromPhysics();
		} else {
			// The speed is rescaled before the intermediate explosion is built from the same
			// contact.
			adjustBounceSpeed();
			RealExplosion explosion = createExplosionOnly(PowderWeapon.ExplType, collisionObject, px, py, contact);
			if (onHit) {
				collisionObject.onHit(explosion);
			}
			// Intermediate explosions are reported straight to the listener instead of going
			// through createExplosion_internal, which keeps the shot flying.
			listener.onObjectsExploded(explosion);
			DelayedExplosion.createLightening(px, py);
		}
	}

	private void adjustBounceSpeed() {
		Vector2f velocity = ShotBody.Velocity;
		float vx = velocity.X;
		float vy = velocity.Y;
		float vLen = MathNative.sqrt(vx * vx + vy * vy);
		// Speeds of 1 or less are left as they are, which also avoids dividing by a zero length.
		// For example, velocity (3, 4) with bounceSpeed 10 gives a factor of 2 and a new velocity
		// of (6, 8).
		if (Math.abs(vLen) > 1) {
			float correction = bounceSpeed / vLen;			
			velocity.X *= correction;
			velocity.Y *= correction;
		}
	}
}
