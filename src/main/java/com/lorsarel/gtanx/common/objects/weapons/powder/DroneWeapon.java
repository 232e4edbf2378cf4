/*
 * Powder weapon that launches drones. genRealShot creates a new DroneShot with no arguments each
 * time, and genFakeShot throws a RuntimeException, leaving real shots as the only usable output.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder;

import com.lorsarel.gtanx.common.objects.ammo.fake.FakeShot;
import com.lorsarel.gtanx.common.objects.ammo.real.DroneShot;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;

public class DroneWeapon extends PowderWeapon {
    @Override
    protected int getWeaponType() {
        return 4096;
    }

    @Override
    public RealShot genRealShot() {
        return new DroneShot();
    }

    @Override
    public FakeShot genFakeShot() {
        throw new RuntimeException("Not supported");
    }
}
