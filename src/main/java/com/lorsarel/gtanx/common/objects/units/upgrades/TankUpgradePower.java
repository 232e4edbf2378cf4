/*
 * Upgrade that adds a fixed power amount to the vitals; copies are rebuilt with the same power
 * value.
 */
package com.lorsarel.gtanx.common.objects.units.upgrades;

import com.lorsarel.gtanx.common.objects.init.TankVitals;

public class TankUpgradePower extends TankUpgrade {

    private float power;

    public TankUpgradePower(float power) {
        this.power = power;
    }

    @Override public void update(TankVitals vitals) {
        vitals.addPower(power);
    }

    @Override protected TankUpgrade createCopy_internal() {
        return new TankUpgradePower(power);
    }
}
