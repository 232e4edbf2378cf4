/*
 * Powder weapon that fires VerticalShot projectiles and reports weapon type 16.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder;

import com.lorsarel.gtanx.common.objects.ammo.fake.FakeShot;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.ammo.real.VerticalShot;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;

public class VerticalWeapon extends PowderWeapon {

    @Override
    protected int getWeaponType() {
        return 16;
    }

    @Override
    public RealShot genRealShot() {
        return new VerticalShot();
    }

    public FakeShot genFakeShot() {
        // Fake shots are not supported, so any caller of this method gets a RuntimeException.
        throw new RuntimeException("Not supported");
    }
}
