/*
 * Blast that always keeps the camera listener it is given. For air bursts it takes a horizontal
 * Direction from the shot.
 */
package com.lorsarel.gtanx.common.objects.explosions.real;

import com.lorsarel.gtanx.common.interfaces.listeners.ICameraListener;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.types.DroneExplosionType;

public class DroneExplosion extends RealExplosion
{
	public int Direction;
	private boolean airExplosion;
	
	public DroneExplosion(DroneExplosionType droneExplosionType, boolean airExplosion)
	{
		super(droneExplosionType);
		
		this.airExplosion = airExplosion;
	}
	
	@Override
	public void madeByShot(RealShot shot)
	{
		if (airExplosion)
		{
			// A velocity X of 0 or less gives -1. Ground bursts leave Direction at 0.
			Direction = shot.ShotBody.Velocity.X > 0 ? 1 : -1;
		}
	}
	
	@Override
	public void setCameraListener(ICameraListener listener)
	{
		cameraListener = listener;
	}
}
