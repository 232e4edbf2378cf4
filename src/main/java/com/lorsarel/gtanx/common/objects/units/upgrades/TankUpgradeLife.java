/*
 * Upgrade that adds a fixed integer life amount to the vitals; copies are rebuilt with the same
 * amount.
 */
package com.lorsarel.gtanx.common.objects.units.upgrades;

import com.lorsarel.gtanx.common.objects.init.TankVitals;

public class TankUpgradeLife extends TankUpgrade {

    private int life;

    public TankUpgradeLife(int life) {
        this.life = life;
    }

    @Override public void update(TankVitals vitals) {
        vitals.addLife(life);
    }

    @Override protected TankUpgrade createCopy_internal() {
        return new TankUpgradeLife(life);
    }
}
