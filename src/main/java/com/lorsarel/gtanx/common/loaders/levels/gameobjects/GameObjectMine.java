/*
 * A mine holding a weapon id. It reports TYPE_MINE, which subclasses inherit.
 */
package com.lorsarel.gtanx.common.loaders.levels.gameobjects;

public class GameObjectMine extends GameObject
{
	public int Weapon;

	public GameObjectMine(int weapon)
	{
		Weapon = weapon;
	}
	
	@Override
	public int getType()
	{
		return TYPE_MINE;
	}
}
