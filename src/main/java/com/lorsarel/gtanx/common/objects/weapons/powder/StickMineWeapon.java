/*
 * Variant of MineWeapon that replaces the real shot with a StickMineShot and the tank shot with a
 * StickVolleyTankShot. It inherits MineWeapon's genFakeShot, which throws.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder;

import com.lorsarel.gtanx.common.logic.shots.PowderTankShot;
import com.lorsarel.gtanx.common.logic.shots.StickVolleyTankShot;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.ammo.real.StickMineShot;
import com.lorsarel.gtanx.common.objects.units.Warrior;

public class StickMineWeapon extends MineWeapon {
    @Override
    protected int getWeaponType() {
        return 2048;
    }

    @Override
    public RealShot genRealShot() {
        return new StickMineShot();
    }

    @Override
    public PowderTankShot createTankShot(float power, Warrior warrior) {
        return new StickVolleyTankShot();
    }
}
