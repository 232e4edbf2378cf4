/*
 * A collectable crystal that no damage can destroy. Explosions, burns and scene effects only
 * release it to move by calling setStopped(false). When a tank touches a valid crystal, the tank
 * collects its Money as crystals, the crystal is removed from physics and the pickup sound plays.
 */
package com.lorsarel.gtanx.common.objects.obstacles;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionTank;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.units.Warrior;

import net.garmenia.raw.body.BodyCrystal;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.math.PolygonCirclePenetration;

public class ObstacleCrystal extends ObstacleUnderground
{
	public ObstacleCrystal() 
	{
		super(OBSTACLE_TYPE_CRYSTAL, PRIORITY_CRYSTAL);
	}

	@Override
	public void addSceneEffectDamage(Warrior owner, int damage)
	{}

	@Override
	public void onHit(RealExplosion explosion)
	{
		setStopped(false);
	}
	
	@Override
	public void onExploded(RealExplosion expl, PolygonCirclePenetration p) 
 	{
		setStopped(false);
 	}
	
	@Override
	public void applyBurn(Warrior warrior, int damage)
	{
		setStopped(false);
	}
	
	@Override
	public void onCollision(ICollisionTank ticollisiontank, Contact contact) 
	{
		// The IsValid check stops a second contact from collecting the same crystal twice.
		if (IsValid)
		{
			ticollisiontank.takeCrystals(Money);
			removeFromPhysics();
			SoundPlayer.playSound(Sounds.PickupCrystalin);
		}
	}	
	
	@Override
	public void onLandSlip(int slipDestination)
	{
		// The crystal is released only when the slip destination is beyond the body's Y plus its
		// radius. Unlike the base method, this does not wake a resting body.
		if (slipDestination > ObstacleBody.Position.Y + ObstacleBody.Shape.Radius)
		{
			((BodyCrystal)ObstacleBody).setStopped(false);
		}
	}
}
