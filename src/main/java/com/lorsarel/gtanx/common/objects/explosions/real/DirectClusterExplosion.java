/*
 * Cluster blast that notes at initialize whether it burst in the air. A null collision object sets
 * AirExplosion, and any other object marks the blast safe before the shared initialize runs.
 */
package com.lorsarel.gtanx.common.objects.explosions.real;

import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObject;
import com.lorsarel.gtanx.common.objects.explosions.types.DirectClusterExplosionType;
import com.lorsarel.gtanx.common.objects.units.Warrior;

import net.garmenia.raw.contacts.Contact;

public class DirectClusterExplosion extends ClusterExplosion
{
	public boolean AirExplosion;
	
	public DirectClusterExplosion(DirectClusterExplosionType clusterBombType, Contact contact) {
		super(clusterBombType, contact);
	}
	
	@Override
    public void initialize(
    		ICollisionObject collisionObject, 
    		IBattleListener listener, 
    		Warrior owner, 
    		int additionalDamage)
    {
		if (collisionObject == null) {
			AirExplosion = true;
		} else {
			// This tests the raw argument, so a land hit still makes the blast safe even though
			// RealExplosion.initialize drops land.
			makeSafe();
		}
		
		super.initialize(collisionObject, listener, owner, additionalDamage);
    }
}
