/*
 * Explodes at the contact point on first contact with land, obstacles or tanks. A tank hit first
 * tries a ricochet and explodes only when that returns false, so a weapon with no ricochet chance
 * always explodes on tanks.
 */
package com.lorsarel.gtanx.common.objects.ammo.real;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionLand;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObstacle;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionTank;

import net.garmenia.raw.contacts.Contact;

abstract class TouchExplosiveShot extends RealShot{
	protected TouchExplosiveShot(int type) {
		super(type);
	}

	@Override
	public void onCollision(ICollisionTank target, Contact contact) {
		if (!ricochet(target, contact))
			addExplosion(target, contact);
	}
	
	@Override
	public void onCollision(ICollisionLand land, Contact contact) {
		addExplosion(land, contact);
	}
	
	@Override
	public void onCollision(ICollisionObstacle obstacle, Contact contact) {
		addExplosion(obstacle, contact);
	}
}
