/*
 * Adds a flip flag and a min and max delay to GameObject. The final updateAnimData sets all three
 * together.
 */
package com.lorsarel.gtanx.common.loaders.levels.gameobjects;

public abstract class GameObjectAnimation extends GameObject
{
	public boolean Flip;
	public int MinDelay;
	public int MaxDelay;
	
	public final void updateAnimData(boolean flip, int minDelay, int maxDelay)
	{
		Flip = flip;
		MinDelay = minDelay;
		MaxDelay = maxDelay;
	}	
}
