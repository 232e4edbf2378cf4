/*
 * Heals instead of harming. Units in range are ignored. On firing, only a directly hit Warrior
 * gains the HealExplosionType's Health and hears a pickup sound. No onHit, type effect or crystals
 * happen here.
 */
package com.lorsarel.gtanx.common.objects.explosions.real;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.interfaces.listeners.IExplodedListener;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.gtanx.common.objects.explosions.types.HealExplosionType;
import com.lorsarel.gtanx.common.objects.units.Warrior;

import net.garmenia.raw.math.PolygonCirclePenetration;

public class HealExplosion extends RealExplosion
{
	public HealExplosion(ExplosionType explosionType) {
		super(explosionType);
	}
	
	@Override
	public void onUnitExploded(IExplodedListener explodedListener, PolygonCirclePenetration pcp)
	{
		
	}
	
	@Override
	public void onExplosion()
	{
		// Air bursts and land hits leave CollisionObject null, so nothing is healed.
		if (CollisionObject == null) {
			return;
		}
		
		if (CollisionObject instanceof Warrior) {
			
			Warrior warrior = (Warrior) CollisionObject;
			
			// The cast holds because callers build this with a HealExplosionType.
			warrior.addHealth(((HealExplosionType) ExplosionType).Health);
			
			SoundPlayer.playSound(Sounds.PickupWeapon);
		}
	}
}
