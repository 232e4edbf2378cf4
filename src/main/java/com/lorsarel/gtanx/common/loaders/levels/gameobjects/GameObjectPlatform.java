/*
 * A custom-shaped platform with integer width and height that reports TYPE_PLATFORM.
 */
package com.lorsarel.gtanx.common.loaders.levels.gameobjects;

public class GameObjectPlatform extends GameObjectCustom
{
	public int Width;
	public int Height;
	
	public GameObjectPlatform(int width, int height)
	{
		Width = width;
		Height = height;
	}

	@Override
	public int getType()
	{
		return TYPE_PLATFORM;
	}
}
