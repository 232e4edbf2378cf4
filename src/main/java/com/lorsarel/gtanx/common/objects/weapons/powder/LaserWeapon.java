/*
 * Powder weapon that fires lasers. Each genRealShot call returns a new LaserShot with no
 * parameters, while genFakeShot throws a RuntimeException, so this weapon never yields a fake
 * shot.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder;

import com.lorsarel.gtanx.common.objects.ammo.fake.FakeShot;
import com.lorsarel.gtanx.common.objects.ammo.real.LaserShot;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;

public class LaserWeapon extends PowderWeapon {
    @Override
    protected int getWeaponType() {
        return 512;
    }

    @Override
    public RealShot genRealShot() {
        return new LaserShot();
    }

    @Override
    public FakeShot genFakeShot() {
        throw new RuntimeException("!!! IMPOSSIBLE !!");
    }
}
