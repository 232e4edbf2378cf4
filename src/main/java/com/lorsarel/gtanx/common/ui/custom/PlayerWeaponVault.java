/*
 * Wraps a player's ammo record so the weapon screen can read its current and next level, price and
 * upgrade state. The vault level is pAmmo.Level, and each upgrade step is priced in the Upgrades
 * array. For example, with three upgrades a Level of 2 can still be upgraded and the next level is
 * 3, while a Level of 3 cannot and the next level is -1.
 */
package com.lorsarel.gtanx.common.ui.custom;

import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.objects.weapons.AmmoSet;
import com.lorsarel.gtanx.common.objects.weapons.weaponry.PlayerAmmo;

public class PlayerWeaponVault extends WeaponVault {
	private PlayerAmmo pAmmo;

	public PlayerWeaponVault(PlayerAmmo playerAmmo, AmmoSet ammoSet) {
		super(ammoSet);
		pAmmo = playerAmmo;
	}

	/**
	 * Indexes Upgrades by the current Level, so it is only valid while mayBeUpgraded() is true.
	 */
	@Override
	public int getUpgradePrice() {
		return pAmmo.Upgrades[pAmmo.Level].Price;
	}

	/**
	 * Charges the same price getUpgradePrice() reports, read at the current Level before upgrade()
	 * runs.
	 */
	@Override
	public void upgradeWeapon() {
		ResourceStorageController.spentCrystals(pAmmo.Upgrades[pAmmo.Level].Price);
		pAmmo.upgrade();
	}

	@Override
	public int getPlateLevel() {
		return pAmmo.Level;
	}

	@Override
	protected int getWeaponLevel_internal() {
		return pAmmo.Level;
	}

	@Override
	public boolean mayBeUpgraded() {
		return pAmmo.Level < pAmmo.Upgrades.length;
	}

	/**
	 * The returned Level + 1 is used as an index into AmmoSet.Elements, so that array needs one
	 * more entry than Upgrades.
	 */
	@Override
	protected int getWeaponLevelNext_internal() {
		return (pAmmo.Level < pAmmo.Upgrades.length) ? pAmmo.Level + 1 : -1;
	}

	@Override
	public int getPlateLevelNext() {
		return (pAmmo.Level < pAmmo.Upgrades.length) ? pAmmo.Level + 1 : -1;
	}
}
