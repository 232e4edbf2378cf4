/*
 * An underground object carrying weaponry bytes. It overrides the type to report
 * TYPE_UNDERGROUND_BONUS.
 */
package com.lorsarel.gtanx.common.loaders.levels.gameobjects;

public class GameObjectUndergroundBonus extends GameObjectUnderground
{
	public byte[] Weaponry;

	public GameObjectUndergroundBonus(byte[] weaponry)
	{
		Weaponry = weaponry;
	}

	@Override
	public int getType()
	{
		return TYPE_UNDERGROUND_BONUS;
	}
}
