/*
 * Upgrade that adds a fixed crit amount to the vitals; copies are rebuilt with the same amount.
 */
package com.lorsarel.gtanx.common.objects.units.upgrades;

import com.lorsarel.gtanx.common.objects.init.TankVitals;

public class TankUpgradeCrit extends TankUpgrade {

    private float crit;

    public TankUpgradeCrit(float crit){
        this.crit = crit;
    }

    @Override public void update(TankVitals vitals) {
        vitals.addCrit(crit);
    }

    @Override protected TankUpgrade createCopy_internal() {
        return new TankUpgradeCrit(crit);
    }
}
