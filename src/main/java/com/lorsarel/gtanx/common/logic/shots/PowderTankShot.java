/*
 * Base class for shots that carry a launch power and an extra damage value. It ends the turn by
 * default and offers a helper that spawns a gun-fire effect and finishes it at once, so no effect
 * is left running.
 */
package com.lorsarel.gtanx.common.logic.shots;

import com.lorsarel.gtanx.common.objects.effects.battle.GunFire;

public abstract class PowderTankShot extends TankShot {

    protected float power;

    protected int addDamage;

    protected PowderTankShot(float power) {
        this.power = power;
    }

    public final void addDamage(int addDamage) {
        // Each call replaces the extra damage; it does not add to it. SingleShot passes the value
        // to createShot.
        this.addDamage = addDamage;
    }

    public boolean isEndTurn() {
        return true;
    }

    protected final GunFire createGunFire() {
        return GunFire.createGunFire(warrior);
    }

    protected void createSimpleGunFire() {
        GunFire gunFire = createGunFire();
        // createGunFire may return null, and in that case no effect is produced.
        if (gunFire != null) {
            gunFire.finish();
        }
    }
}
