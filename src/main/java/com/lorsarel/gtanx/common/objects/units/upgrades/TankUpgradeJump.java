/*
 * Upgrade that adds a fixed jump amount to the vitals; copies are rebuilt with the same amount.
 */
package com.lorsarel.gtanx.common.objects.units.upgrades;

import com.lorsarel.gtanx.common.objects.init.TankVitals;

public class TankUpgradeJump extends TankUpgrade {

    private float jump;

    public TankUpgradeJump(float jump) {
        this.jump = jump;
    }

    @Override public void update(TankVitals vitals) {
        vitals.addJump(jump);
    }

    @Override protected TankUpgrade createCopy_internal() {
        return new TankUpgradeJump(jump);
    }
}
