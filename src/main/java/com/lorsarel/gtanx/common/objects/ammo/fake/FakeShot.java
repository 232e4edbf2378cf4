/*
 * The base for shots that carry no physical effect. They record how they ended in State and
 * CollisionObject, then remove themselves from physics through stop. Leaving the field sets State
 * -1 and clears the object, and a forced explosion sets State 2.
 */
package com.lorsarel.gtanx.common.objects.ammo.fake;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObject;
import com.lorsarel.gtanx.common.objects.ammo.Shot;
import com.lorsarel.gtanx.common.objects.explosions.FakeExplosion;

import net.garmenia.raw.math.Vector2f;

/**
 * 
 * Снаряд без физического воздействия 
 *
 */
public abstract class FakeShot extends Shot {
	public int State = 0;
	/**
	 * Столкновение, приведшее к завершению работы
	 */
	public ICollisionObject CollisionObject = null;

	public final void stop() {
		removeFromPhysics();
	}

	@Override
	public void onOutTheBorder() {
		State = -1;
		CollisionObject = null;
		stop();
	}
	
	/**
	 * Builds an explosion of the weapon's type at the body's current position without adding it to
	 * anything; the caller decides what to do with it.
	 */
	public FakeExplosion createRawFakeExplosion() {
		FakeExplosion fe = new FakeExplosion(PowderWeapon.ExplType);
		Vector2f pos = ShotBody.Position;
		fe.setPosition(pos.X, pos.Y);
		return fe;
	}

	@Override
	public void onForcedExplosion() {
		State = 2;
		stop();
	}
}
