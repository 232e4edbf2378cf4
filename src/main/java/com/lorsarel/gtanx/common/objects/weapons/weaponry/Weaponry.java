/*
 * Base holder for the Ammo entries of player and computer weaponry; addWeapon raises the arms
 * count of the first entry holding the same Weapon object.
 */
package com.lorsarel.gtanx.common.objects.weapons.weaponry;

import com.lorsarel.gtanx.common.objects.weapons.Ammo;
import com.lorsarel.gtanx.common.objects.weapons.Weapon;

abstract public class Weaponry
{
	public Ammo[] Ammo;

	protected Weaponry(Ammo[] ammo)
	{
		Ammo = ammo;
	}

	public int getCount()
	{
		return Ammo.length;
	}

	public Ammo getAmmo(int index)
	{
		return Ammo[index];
	}

	public Ammo getFirst()
	{
		return Ammo.length > 0 ? Ammo[0] : null;
	}

	public final Weapon addWeapon(Weapon weapon, int count)
	{
		Weapon wep = null;
		// Matching is by reference; the method returns null when no entry holds that weapon.
		for (Ammo ammo : Ammo)
		{
			if (ammo.Weapon == weapon)
			{
				ammo.increaseArms(count);
				wep = weapon;
				break;
			}
		}

		return wep;
	}

	public final boolean hasWeaponToSelect()
	{
		// Selection needs at least two entries.
		return Ammo.length > 1;
	}
}
