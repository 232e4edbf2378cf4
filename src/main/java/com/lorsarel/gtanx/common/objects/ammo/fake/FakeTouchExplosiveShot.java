/*
 * Ends a shot with no physical effect on its first contact and records what it hit. A tank gives
 * State 1, land gives State 2 and an obstacle gives State 3. The tank or obstacle is kept in
 * CollisionObject, while land leaves that field as it was. The body is a single-touch fake body,
 * which receives this object as both trailing arguments.
 */
package com.lorsarel.gtanx.common.objects.ammo.fake;

import com.lorsarel.gtanx.common.interfaces.objects.IShapeCreator;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionLand;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObstacle;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionTank;

import net.garmenia.raw.body.BodyFakeShot;
import net.garmenia.raw.body.BodyFakeShotSingleTouch;
import net.garmenia.raw.contacts.Contact;

/**
 * Взрывающийся при касании снаряд, без физического воздействия
 *
 */
abstract class FakeTouchExplosiveShot extends FakeShot {

	@Override
	public void onCollision(ICollisionTank tank, Contact contact) {
		CollisionObject = tank;
		State = 1;
		stop();
	}

	@Override
	public void onCollision(ICollisionLand land, Contact contact) {
		// CollisionObject is not set here, so after a land hit it still holds its earlier value.
		State = 2;
		stop();
	}

	@Override
	public void onCollision(ICollisionObstacle obst, Contact contact) {
		State = 3;
		CollisionObject = obst;
		stop();
	}
	
	@Override
	public BodyFakeShot createBody(IShapeCreator shapeCreator, float mass) {
		return new BodyFakeShotSingleTouch(createShape(shapeCreator), mass, this, this);
	}
}
