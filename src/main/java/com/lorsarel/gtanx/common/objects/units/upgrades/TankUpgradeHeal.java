/*
 * Upgrade that adds a fixed heal amount to the vitals; copies are rebuilt with the same amount.
 */
package com.lorsarel.gtanx.common.objects.units.upgrades;

import com.lorsarel.gtanx.common.objects.init.TankVitals;

public class TankUpgradeHeal extends TankUpgrade {

    private float heal;

    public TankUpgradeHeal(float heal){
        this.heal = heal;
    }

    @Override public void update(TankVitals vitals) {
        vitals.addHeal(heal);
    }

    @Override protected TankUpgrade createCopy_internal() {
        return new TankUpgradeHeal(heal);
    }
}
