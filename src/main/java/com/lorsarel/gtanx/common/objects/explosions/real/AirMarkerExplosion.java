/*
 * Marker whose lifetime is counted in seconds by markingTime, not by the type's duration. After
 * firing on the first update, each later update subtracts delta/1000. It finishes once markingTime
 * drops below zero.
 */
package com.lorsarel.gtanx.common.objects.explosions.real;

import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;

public class AirMarkerExplosion extends RealExplosion
{
	private float markingTime;
	
	public AirMarkerExplosion(ExplosionType explosionType)
	{
		super(explosionType);		
	}
	
	public final void setMarkerTime(float markingTime)
	{
		this.markingTime = markingTime;
	}
	
	@Override
	public void update(int delta)
	{
		if (Time == 0 && !Effected)
		{
			Effected = true;
			onExplosion();
		}
		else if (markingTime >= 0) {
			// Example: markingTime 2.0 with delta 16 loses 0.016 per update, so the marker lasts
			// roughly 125 updates.
			markingTime -= (float) delta / 1000;
		}
		
		Time += delta;
	}
	
	@Override
	public boolean isFinished()
	{
		return markingTime < 0;
	}
	
	@Override
	public void madeByShot(RealShot shot)
	{
		// The marker sits where the shot is.
		setPosition(shot.getX(), shot.getY());
	}
}
