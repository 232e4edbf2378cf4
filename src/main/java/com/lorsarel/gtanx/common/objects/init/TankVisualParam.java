/*
 * One visual stat level: a default, a cap, and upgrade steps added on top.
 */
package com.lorsarel.gtanx.common.objects.init;

public class TankVisualParam {
    public int UpgradedPower;
    public int DefaultPower;
    public int MaxPower;

    public TankVisualParam(int defaultPower, int maxPower) {
        DefaultPower = defaultPower;
        MaxPower = maxPower;
    }

    public final TankVisualParam createClone(){
        TankVisualParam p = new TankVisualParam(DefaultPower, MaxPower);
        p.UpgradedPower = UpgradedPower;
        return p;
    }

    public final void increasePower(){
        // Adds a step only while below MaxPower; default 3 and max 5 stop after two calls.
        if (DefaultPower + UpgradedPower < MaxPower) {
            UpgradedPower += 1;
        }
    }
}
