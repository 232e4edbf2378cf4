/*
 * Turns a vault level into a weapon by reading the weapon id at that index in AmmoSet.Elements and
 * looking it up in WeaponManager. Subclasses supply the current and next level and the upgrade
 * rules, and they return -1 as the next level when there is none.
 */
package com.lorsarel.gtanx.common.ui.custom;

import com.lorsarel.gtanx.common.objects.weapons.AmmoSet;
import com.lorsarel.gtanx.common.objects.weapons.Weapon;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;

public abstract class WeaponVault {
	public AmmoSet AmmoSet;

	protected WeaponVault(AmmoSet ammoSet) {
		AmmoSet = ammoSet;
	}

	public final Weapon getWeapon() {
		int weaponLevel = getWeaponLevel_internal();
		return getWeapon_internal(weaponLevel);
	}

	public final Weapon getWeaponNext() {
		int weaponLevel = getWeaponLevelNext_internal();
		// A negative next level means no further weapon, so the result is null and the Elements
		// array is not indexed.
		return (weaponLevel < 0) ? null : getWeapon_internal(weaponLevel);
	}

	/**
	 * Throws if weaponLevel is outside the bounds of Elements.
	 */
	private Weapon getWeapon_internal(int weaponLevel) {
		int weaponId = this.AmmoSet.Elements[weaponLevel];
		return WeaponManager.getWeapon(weaponId);
	}

	public abstract boolean mayBeUpgraded();

	public abstract int getUpgradePrice();

	public abstract void upgradeWeapon();

	public abstract int getPlateLevel();

	public abstract int getPlateLevelNext();

	protected abstract int getWeaponLevel_internal();

	protected abstract int getWeaponLevelNext_internal();
}
