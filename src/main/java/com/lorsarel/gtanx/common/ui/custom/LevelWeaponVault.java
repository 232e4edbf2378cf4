package com.lorsarel.gtanx.common.ui.custom;

import com.lorsarel.gtanx.common.objects.weapons.AmmoSet;

/**
 * Vault for a weapon fixed by the level: always the first ammo-set element, with no upgrade path.
 */
public class LevelWeaponVault extends WeaponVault {

	public LevelWeaponVault(AmmoSet ammoSet) {
		super(ammoSet);
	}

	@Override
	public int getUpgradePrice() {
		// should not be called: level weapons cannot be upgraded
		throw new RuntimeException("!!! IMPOSSIBLE !!");
	}

	@Override
	public void upgradeWeapon() {
		// should not be called: level weapons cannot be upgraded
		throw new RuntimeException("!!! IMPOSSIBLE !!");
	}

	/**
	 * Fixed plate level, independent of any player progress.
	 */
	@Override
	public int getPlateLevel() {
		return 2;
	}

	@Override
	protected int getWeaponLevel_internal() {
		return 0;
	}

	@Override
	public boolean mayBeUpgraded() {
		return false;
	}

	/**
	 * Negative, so WeaponVault.getWeaponNext returns null for this vault.
	 */
	@Override
	protected int getWeaponLevelNext_internal() {
		return -1;
	}

	@Override
	public int getPlateLevelNext() {
		return -1;
	}
}
