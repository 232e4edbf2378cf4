/*
 * A touch-explosive shot that also explodes once it has travelled a set distance from where its
 * body was placed. initWeapon squares the weapon's Distance parameter once. Each update compares
 * that value with the squared offset from the start point, so no square root is needed. Explosions
 * built through createExplosionOnly here have their sound turned off.
 */
package com.lorsarel.gtanx.common.objects.ammo.real;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObject;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.gtanx.common.utils.DistanceHelper;

import net.garmenia.raw.body.BodyShot;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.math.Vector2f;

/**
 * Снаряд, взрывающийся после заданной дистанции полёта
 *
 */
public class DroneShot extends TouchExplosiveShot {
	// Квадрат дистанции, после которой снаряд взрывается
	private float distance;
	private float startX;
	private float startY;

	public DroneShot() {
		super(0);
	}
	
	@Override
	protected void initWeapon() {
		super.initWeapon();
		Float disFl = PowderWeapon.WeaponParams.get("Distance");
		// Distance is squared with its fractional part kept. A missing
		// param fails when unboxed.
		float dis = disFl.floatValue();
		// For example, a Distance of 10 is stored as 100, and 2.5 is stored as 6.25.
		distance = dis * dis;
	}

	@Override
	public void setBody(BodyShot body) {
		super.setBody(body);
		// The start point is the body's position when it is attached, so distance is measured from
		// the spawn point.
		Vector2f pos = ShotBody.Position;
		startX = pos.X;
		startY = pos.Y;
	}
	
	@Override
	public boolean update(float dt) {
		boolean res = super.update(dt);
		if (res) {
			Vector2f pos = ShotBody.Position;
			float curX = pos.X;
			float curY = pos.Y;
			// The horizontal gap comes from DistanceHelper. For example, with a stored 100, an
			// offset of (6, 8) gives 36 + 64 = 100, which explodes; (6, 7) gives 85 and keeps
			// flying.
			float distX = DistanceHelper.getDistance(curX, startX);
			float distY = curY - startY;
			float curDistance = distX * distX + distY * distY;
			
			if (curDistance >= distance) {
				// The explosion has no attacked object or contact, only the current position.
				createExplosion(PowderWeapon.ExplType, null, pos.X, pos.Y, null);
			}
		}
		return res;
	}
	
	@Override
	protected RealExplosion createExplosionOnly(ExplosionType explosionType, ICollisionObject attackedObject,
			float x, float y, Contact contact) {
		RealExplosion explosion = super.createExplosionOnly(explosionType, attackedObject, x, y, contact);
		// Every explosion built through this method is silent, whatever made the shot explode.
		explosion.disableSound();
		return explosion;
	}
}
