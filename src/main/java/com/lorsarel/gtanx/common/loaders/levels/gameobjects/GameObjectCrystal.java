/*
 * A custom-shaped crystal with a radius that reports TYPE_CRYSTAL.
 */
package com.lorsarel.gtanx.common.loaders.levels.gameobjects;

public class GameObjectCrystal extends GameObjectCustom
{
	public int Radius;
	
	public GameObjectCrystal(int radius)
	{
		Radius = radius;
	}
	
	@Override
	public int getType()
	{
		return TYPE_CRYSTAL;
	}
}
