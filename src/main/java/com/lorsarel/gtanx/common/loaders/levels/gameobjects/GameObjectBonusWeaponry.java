/*
 * A custom-shaped bonus that carries weaponry bytes. It reports TYPE_BONUS, which it shares with
 * health bonuses.
 */
package com.lorsarel.gtanx.common.loaders.levels.gameobjects;

public class GameObjectBonusWeaponry extends GameObjectCustom
{
	public static final int BONUS_AMMO_ID = 0;
	public static final int BONUS_AMMO_QUANTITY = 1;
	/**
	 * BONUS_PARAMS_COUNT equals the number of index constants before it, 0 and 1.
	 */
	public static final int BONUS_PARAMS_COUNT = 2;
	
	public byte Weaponry[];
	
	public GameObjectBonusWeaponry(byte[] weaponry)
	{
		Weaponry = weaponry;
	}
	
	@Override
	public int getType()
	{
		return TYPE_BONUS;
	}
}
