/*
 * A custom-shaped bonus carrying a health amount. It reports TYPE_BONUS, the same code as weaponry
 * bonuses.
 */
package com.lorsarel.gtanx.common.loaders.levels.gameobjects;

public class GameObjectBonusHealth extends GameObjectCustom
{
	public int Health;
	
	public GameObjectBonusHealth(int health)
	{
		Health = health;
	}

	@Override
	public int getType()
	{
		return TYPE_BONUS;
	}
}
