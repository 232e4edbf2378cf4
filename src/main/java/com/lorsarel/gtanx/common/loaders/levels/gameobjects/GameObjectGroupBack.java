/*
 * A background built from several animation ids that reports TYPE_GROUP_BACK. Flip and delays come
 * from GameObjectAnimation.
 */
package com.lorsarel.gtanx.common.loaders.levels.gameobjects;

public class GameObjectGroupBack extends GameObjectAnimation
{
	public int[] Animations;
	
	public GameObjectGroupBack(int[] animations)
	{
		Animations = animations;
	}

	@Override
	public int getType()
	{
		return TYPE_GROUP_BACK;
	}
}
