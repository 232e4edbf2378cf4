package com.lorsarel.gtanx.common.objects.explosions;

/**
 * Radius is a separate field from the ExplosionType.DamageRadius that hit tests use.
 */
public class RoundExplosionLogic extends ExplosionLogic 
{
	public int Radius;
	
	public RoundExplosionLogic(int radius)
	{
		Radius = radius;
	}
}
