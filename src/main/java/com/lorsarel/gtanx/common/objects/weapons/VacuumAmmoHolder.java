/*
 * Vacuum bomb stock for the ammo set fetched by one fixed UUID. It keeps free bombs and bombs
 * bought with crystals apart. Each purchase costs 65 crystals. decrease refunds every bought bomb
 * at once.
 */
package com.lorsarel.gtanx.common.objects.weapons;

import com.lorsarel.gtanx.common.data.ResourceStorageController;

import java.util.UUID;

public class VacuumAmmoHolder {

    public AmmoSet AmmoSet;

    private int defaultBombs;
    /**
     * Bought bombs, starting at 0; the constructor's count argument goes to defaultBombs instead.
     */
    private int count;

    private VacuumAmmoHolder(AmmoSet set, int count) {
        AmmoSet = set;

        defaultBombs = count;
    }

    public final static VacuumAmmoHolder create(int count) {
        UUID ammoUUID = UUID.fromString("d7797a73-468c-4e41-a944-54ed0f8d3d8c");
        AmmoSet ammos = WeaponManager.getAmmoSet(ammoUUID);

        return new VacuumAmmoHolder(ammos, count);
    }

    public final void increase() {
        count++;

        ResourceStorageController.spentCrystals(65);
    }

    public final void decrease() {
        // Refunds all purchases together; for example, count 3 returns 195 crystals before
        // resetting to 0.
        ResourceStorageController.increaseCrystals(65 * count);

        count = 0;
    }

    public final int getBoughtCount() {
        return count;
    }
    public final int getCount() {
        // Free plus bought, for example 2 default and 3 bought give 5.
        return count + defaultBombs;
    }
}
