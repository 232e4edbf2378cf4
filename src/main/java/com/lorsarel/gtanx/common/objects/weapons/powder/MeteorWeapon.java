/*
 * Powder weapon that drops meteors. genRealShot returns a fresh MeteorShot on every call, while
 * genFakeShot throws a RuntimeException, so callers may only request real shots from this weapon.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder;

import com.lorsarel.gtanx.common.objects.ammo.fake.FakeShot;
import com.lorsarel.gtanx.common.objects.ammo.real.MeteorShot;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;

public class MeteorWeapon extends PowderWeapon {
    @Override
    protected int getWeaponType() {
        return 64;
    }

    @Override
    public RealShot genRealShot() {
        return new MeteorShot();
    }

    @Override
    public FakeShot genFakeShot() {
        throw new RuntimeException("Not supported");
    }
}
