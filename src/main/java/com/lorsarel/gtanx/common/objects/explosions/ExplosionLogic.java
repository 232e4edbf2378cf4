/*
 * Timing data shared by explosion shapes. RealExplosion passes a non-null Flash to makeSplash.
 */
package com.lorsarel.gtanx.common.objects.explosions;

public abstract class ExplosionLogic 
{	
	public int Duration;
	public int EffectId;
	public ExplosionFlash Flash;
	
	public void initialize(int duration, int effectId, ExplosionFlash flash) 
	{
		Duration = duration;
		EffectId = effectId;		
		Flash = flash;
	}
}
