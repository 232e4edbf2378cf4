/*
 * Blast that keeps the contact normal it came from, which stays zero when contact is null. It
 * stores a camera listener only when its type has ChaseCamera set.
 */
package com.lorsarel.gtanx.common.objects.explosions.real;

import com.lorsarel.gtanx.common.interfaces.listeners.ICameraListener;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.types.ClusterExplosionType;

import net.garmenia.raw.contacts.Contact;

public class ClusterExplosion extends RealExplosion
{
	public float NormalX;
	public float NormalY;
	
	public ClusterExplosion(ClusterExplosionType clusterBombType, Contact contact)
	{
		super(clusterBombType);
		
		if (contact != null)
		{
			NormalX = contact.NormalX;
			NormalY = contact.NormalY;
		}		
	}
	
	@Override
	public void setCameraListener(ICameraListener listener)
	{
		// The constructor takes a ClusterExplosionType, which is what makes this cast hold.
		if (((ClusterExplosionType) ExplosionType).ChaseCamera) {
			cameraListener = listener;
		}
	}
}
