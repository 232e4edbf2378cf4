/*
 * Powder weapon whose only usable product is a tank shot: createTankShot returns a new
 * VerticalRayTankShot, while genRealShot and genFakeShot both throw a RuntimeException.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder;

import com.lorsarel.gtanx.common.logic.shots.PowderTankShot;
import com.lorsarel.gtanx.common.logic.shots.VerticalRayTankShot;
import com.lorsarel.gtanx.common.objects.ammo.fake.FakeShot;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;

public class VerticalRayWeapon extends PowderWeapon {
    @Override
    protected int getWeaponType() {
        return 1024;
    }

    @Override
    public RealShot genRealShot() {
        throw new RuntimeException("Not supported");
    }

    @Override
    public FakeShot genFakeShot() {
        throw new RuntimeException("Not supported");
    }

    @Override
    public PowderTankShot createTankShot(float power, Warrior warrior) {
        return new VerticalRayTankShot();
    }
}
