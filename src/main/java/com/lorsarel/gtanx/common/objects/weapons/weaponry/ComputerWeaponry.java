/*
 * Builds weaponry for computer-controlled tanks, first checking that every infinite Ammo entry
 * sits in one leading run at the front of the array.
 */
package com.lorsarel.gtanx.common.objects.weapons.weaponry;

import com.lorsarel.gtanx.common.objects.weapons.Ammo;

public class ComputerWeaponry extends Weaponry
{
	public ComputerWeaponry(Ammo[] ammo)
	{
		super(ammo);
	}

	public static ComputerWeaponry createBotWeaponry(Ammo[] ammo)
	{
		int infCount = 0;
		for (Ammo el : ammo)
		{
			if (!el.isInfinite())
			{
				break;
			}
			infCount++;
		}

		int len = ammo.length;
		// Any infinite entry after the first finite one throws; for example, [inf, inf, finite,
		// inf] stops the count at 2 and then throws at index 3.
		for (int i = infCount; i < len; i++)
		{
			Ammo el = ammo[i];
			if (el.isInfinite())
			{
				throw new RuntimeException("!!! IMPOSSIBLE !!");
			}
		}

		return new ComputerWeaponry(ammo);
	}
}
