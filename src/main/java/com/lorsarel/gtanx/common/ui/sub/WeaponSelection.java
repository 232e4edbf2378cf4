/*
 * Plain holder that ties an ammo object to its ammo id and the player's weapon id.
 */
package com.lorsarel.gtanx.common.ui.sub;

import com.lorsarel.gtanx.common.objects.weapons.Ammo;

public class WeaponSelection
{
	public int AmmoId;
	public int PlayerWeaponId;
	public Ammo Ammo;
	
	public WeaponSelection(int newAmmoId, int newPlayerWeaponId, Ammo newAmmo)
	{
		this.AmmoId = newAmmoId;
		this.PlayerWeaponId = newPlayerWeaponId;
		this.Ammo = newAmmo;
	}
}
