/*
 * Powder weapon laying mines through a new MineShot per genRealShot call; genFakeShot throws.
 * StickMineWeapon extends this class and inherits that throwing genFakeShot.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder;

import com.lorsarel.gtanx.common.objects.ammo.fake.FakeShot;
import com.lorsarel.gtanx.common.objects.ammo.real.MineShot;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;

public class MineWeapon extends PowderWeapon {
    @Override
    protected int getWeaponType() {
        return 8;
    }

    @Override
    public RealShot genRealShot() {
        return new MineShot();
    }

    @Override
    public FakeShot genFakeShot() {
        throw new RuntimeException("!!! IMPOSSIBLE !!");
    }
}
