/*
 * Holds an obstacle's sprite frame, animation index and draw offsets for rendering.
 */
package com.lorsarel.gtanx.common.renderer;

public class ObstacleVisual
{
	public int Frame, Animation;
	public float DrawOffsetX, DrawOffsetY;

	public ObstacleVisual(int frame, int anim, float dx, float dy)
	{
		Frame = frame;
		Animation = anim;
		DrawOffsetX = dx;
		DrawOffsetY = dy;
	}
}
