/*
 * Groups a tank's body and barrel animation indices, a duration, the useStaticBarreAnim flag as
 * UseStandard, and an array of anchors.
 */
package com.lorsarel.gtanx.common.renderer;

public class TankAnimation
{
	public int Body, Barrel, Duration;
	public boolean UseStandard;
	public short[] Anchors;

	public TankAnimation(int bodyAnimation, int gunAnim, int duration, boolean useStaticBarreAnim, short[] anchors)
	{
		Body = bodyAnimation;
		Barrel = gunAnim;
		Duration = duration;
		UseStandard = useStaticBarreAnim;
		Anchors = anchors;
	}
}
