/*
 * Upgrade that adds a fixed shield amount to the vitals; copies are rebuilt with the same shield
 * value.
 */
package com.lorsarel.gtanx.common.objects.units.upgrades;

import com.lorsarel.gtanx.common.objects.init.TankVitals;

public class TankUpgradeShield extends TankUpgrade {

    private float shield;

    public TankUpgradeShield(float shield) {
        this.shield = shield;
    }

    @Override public void update(TankVitals vitals) {
        vitals.addShield(shield);
    }

    @Override protected TankUpgrade createCopy_internal() {
        return new TankUpgradeShield(shield);
    }
}
