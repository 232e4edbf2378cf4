/*
 * Plain value holder for a screen flash, setting its colour, opacity and duration once.
 */
package com.lorsarel.gtanx.common.objects.explosions;

public class ExplosionFlash
{
	public int Color;
	public float Opaque;
	public int Duration;
	
	public ExplosionFlash(int color, float opaque, int duration)
	{
		Color = color;
		Opaque = opaque;
		Duration = duration;
	}
}
