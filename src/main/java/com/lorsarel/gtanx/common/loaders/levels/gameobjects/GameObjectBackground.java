/*
 * A background with one animation id that reports TYPE_BACKGROUND. Its flip and delay values come
 * from GameObjectAnimation.
 */
package com.lorsarel.gtanx.common.loaders.levels.gameobjects;

public class GameObjectBackground extends GameObjectAnimation
{
	public int AnimationId;
	
	public GameObjectBackground(int animation)
	{
		AnimationId = animation;
	}

	@Override
	public int getType()
	{
		return TYPE_BACKGROUND;
	}
}
