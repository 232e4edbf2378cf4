/*
 * Holds the result of one level (stars, newly earned stars, star money and the player's money
 * digits) and turns it into a single crystal amount to store.
 */
package com.lorsarel.gtanx.common.logic.gamescripts;

import com.lorsarel.gtanx.common.data.ResourceStorageController;

/**
 * Ресурсы, полученные игровком на уровне.
 */
public class LevelResources
{
	public int Stars;
	public int EarnedStars;
	
	public int StarsMoney;
	/**
	 * Three decimal digits, most significant first, or null when there is no player money.
	 */
	public byte[] PlayerMoney;
	
	public LevelResources(int stars, int earnedStars, int starsMoney, byte[] playerMoney)
	{
		Stars = stars;
		EarnedStars = earnedStars;
		
		StarsMoney = starsMoney;
		PlayerMoney = playerMoney;
	}
	
	public final int getPlayerMoney()
	{
		int retVal = 0;
		
		if (PlayerMoney != null)
		{
			// три десятичных разряда, младший - последний
			int multiplier = 1;
			for (int i = 0; i < 3; i++)
			{
				final int index = 2 - i;
				// Reads the digits from last to first with rising powers of ten, so {1,2,3} gives
				// 3 + 20 + 100 = 123.
				retVal += PlayerMoney[index] * multiplier;
				
				multiplier *= 10;
			}
		}
		
		return retVal;
	}
	
	public final int getFullMoney()
	{
		return StarsMoney + getPlayerMoney();
	}
	
	public final void increaseCrystals()
	{
		final int money = getFullMoney();
		// Adds star money plus player money to the stored crystals.
		ResourceStorageController.increaseCrystals(money);
	}
}
