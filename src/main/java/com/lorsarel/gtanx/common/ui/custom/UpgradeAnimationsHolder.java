/*
 * Starts the price plates that match the player's ammo entries, by index.
 */
package com.lorsarel.gtanx.common.ui.custom;

import com.lorsarel.gtanx.common.objects.weapons.weaponry.PlayerAmmo;
import com.lorsarel.gtanx.common.ui.windows.UIPricePlate;

public class UpgradeAnimationsHolder {
	private PlayerAmmo[] playerAmmo;

	private UIPricePlate[] pricePlates;

	public UpgradeAnimationsHolder(PlayerAmmo[] playerAmmo, UIPricePlate[] pricePlates) {
		this.playerAmmo = playerAmmo;
		this.pricePlates = pricePlates;
	}

	public final void initialize() {
		int count = playerAmmo.length;

		// The loop is bounded by playerAmmo.length, so pricePlates must be at least that long;
		// null plates are skipped.
		for (int i = 0; i < count; i++) {
			UIPricePlate pricePlate = pricePlates[i];
			if (pricePlate != null)
				pricePlate.initialize();
		}
	}
}
