/*
 * Powder weapon producing bullets. Each genRealShot call returns a new BulletShot with no
 * parameters, and genFakeShot throws a RuntimeException, so the weapon has no fake-shot form.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder;

import com.lorsarel.gtanx.common.objects.ammo.fake.FakeShot;
import com.lorsarel.gtanx.common.objects.ammo.real.BulletShot;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;

public class BulletWeapon extends PowderWeapon {
    @Override
    protected int getWeaponType() {
        return 256;
    }

    @Override
    public RealShot genRealShot() {
        return new BulletShot();
    }

    @Override
    public FakeShot genFakeShot() {
        throw new RuntimeException("!!! IMPOSSIBLE !!");
    }
}
