/*
 * Wraps a player's Ammo array as weaponry; the private constructor leaves the static factory as
 * the only way to create one.
 */
package com.lorsarel.gtanx.common.objects.weapons.weaponry;

import com.lorsarel.gtanx.common.objects.weapons.Ammo;

public class PlayerWeaponry extends Weaponry
{
	private PlayerWeaponry(Ammo[] ammo)
	{
		super(ammo);
	}

	public static PlayerWeaponry createPlayerWeaponry(Ammo[] ammo)
	{
		return new PlayerWeaponry(ammo);
	}
}
