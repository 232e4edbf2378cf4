/*
 * Powder weapon producing lightning strikes. genRealShot builds a new LighteningShot every call
 * with no settings, and genFakeShot throws a RuntimeException, so only real shots can be obtained
 * from it.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder;

import com.lorsarel.gtanx.common.objects.ammo.fake.FakeShot;
import com.lorsarel.gtanx.common.objects.ammo.real.LighteningShot;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;

public class LighteningWeapon extends PowderWeapon {
    @Override
    protected int getWeaponType() {
        return 16384;
    }

    @Override
    public RealShot genRealShot() {
        return new LighteningShot();
    }

    @Override
    public FakeShot genFakeShot() {
        throw new RuntimeException("!!! IMPOSSIBLE !!");
    }
}
