/*
 * A back effect with a frame id and a width that reports TYPE_BACK_EFFECT. Visual still comes from
 * initialize.
 */
package com.lorsarel.gtanx.common.loaders.levels.gameobjects;

public class GameObjectBackEffect extends GameObject
{
	public int FrameId;
	public int Width;
	
	public GameObjectBackEffect(int frame, int width)
	{
		FrameId = frame;
		Width = width;
	}

	@Override
	public int getType()
	{
		return TYPE_BACK_EFFECT;
	}
}
