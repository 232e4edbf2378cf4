/*
 * Powder weapon for rockets that supports both shot forms. genRealShot returns a new RocketShot
 * and genFakeShot returns a new FakeRocketShot, each built without parameters on every call.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder;

import com.lorsarel.gtanx.common.objects.ammo.fake.FakeRocketShot;
import com.lorsarel.gtanx.common.objects.ammo.fake.FakeShot;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.ammo.real.RocketShot;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;

public class RocketWeapon extends PowderWeapon {
    @Override
    protected int getWeaponType() {
        return 4;
    }

    @Override
    public RealShot genRealShot() {
        return new RocketShot();
    }

    @Override
    public FakeShot genFakeShot() {
        return new FakeRocketShot();
    }
}
