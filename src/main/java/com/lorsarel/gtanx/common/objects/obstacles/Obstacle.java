/*
 * Gives obstacles default behaviour: every collision callback does nothing, a land slip wakes a
 * resting body, and scene-effect damage takes the ordinary damage path through explodeObstacle.
 */
package com.lorsarel.gtanx.common.objects.obstacles;

import additional.common.utility.PointF;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionLand;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObstacle;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionShot;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionTank;
import com.lorsarel.gtanx.common.objects.units.Warrior;

import net.garmenia.raw.contacts.Contact;

public abstract class Obstacle extends ObstacleBase
{
	protected Obstacle(int type, int priority) 
	{
		super(type, priority);
	}

	@Override
	public void onCollision(ICollisionShot ticollisionshot, Contact contact) 
	{}

	@Override
	public void onCollision(ICollisionTank ticollisiontank, Contact contact) 
	{}

	@Override
	public void onCollision(ICollisionLand land, Contact contact) 
	{}

	@Override
	public void onCollision(ICollisionObstacle ticollisionobstacle, Contact contact) 
	{}

	public void onLandSlip(int value) 
	{ 
		onStopResting(); 
	}

	public void addSceneEffectDamage(Warrior owner, int damage) 
	{
		// Subclasses that override explodeObstacle, such as the boss cannon, receive scene damage
		// through this call.
		explodeObstacle(owner, damage);
	}

	@Override
	public PointF getPopupEffectAnchor() 
	{
		// Asking an obstacle for a popup anchor throws unless a subclass overrides this.
		throw new RuntimeException("Not supported");
	}	
}
