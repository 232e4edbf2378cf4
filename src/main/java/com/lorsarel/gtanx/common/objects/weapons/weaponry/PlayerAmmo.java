/*
 * Per-player upgrade progress for one ammo set. Level counts the applied upgrades and indexes the
 * next one in Upgrades.
 */
package com.lorsarel.gtanx.common.objects.weapons.weaponry;

import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.objects.weapons.WeaponManager;

import java.util.UUID;

public class PlayerAmmo {
    public int Id;
    public UUID UUID;
    /**
     * Ranges from 0 up to Upgrades.length, where the ammo is at max level.
     */
    public int Level;

    public PlayerAmmoUpgrade[] Upgrades;

    public PlayerAmmo(int id, UUID ammoSet, PlayerAmmoUpgrade[] upgrades) {
        this.Id = id;
        this.UUID = ammoSet;

        this.Upgrades = upgrades;
        this.Level = 0;
    }

    public final boolean IsMaxLevel() {
        return Level == Upgrades.length;
    }

    public final PlayerAmmoUpgrade getUpgrade() {
        // Precondition: not at max level, since Level equal to Upgrades.length makes this index
        // throw ArrayIndexOutOfBoundsException.
        return Upgrades[Level];
    }

    public final void upgrade() {
        Level++;
        // Marks the weapon manager as changed after each level step.
        WeaponManager.Instance.HasChanges = true;
    }

    public final boolean mayBeUpgraded() {
        // The short-circuit keeps Upgrades[Level] from being read at max level; with two upgrades
        // and Level 2, this returns false without indexing.
        return !IsMaxLevel() && ResourceStorageController.getCrystals() >= Upgrades[Level].Price;
    }
}
