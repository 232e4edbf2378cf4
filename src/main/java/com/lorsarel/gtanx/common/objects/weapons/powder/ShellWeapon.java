/*
 * Powder weapon for shells that supports both shot forms. genRealShot builds a new ShellShot and
 * genFakeShot builds a new FakeShellShot, neither taking any settings, and each call yields a
 * fresh object.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder;

import com.lorsarel.gtanx.common.objects.ammo.fake.FakeShellShot;
import com.lorsarel.gtanx.common.objects.ammo.fake.FakeShot;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.ammo.real.ShellShot;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;

public class ShellWeapon extends PowderWeapon {
    @Override
    protected int getWeaponType() {
        return 1;
    }

    @Override
    public RealShot genRealShot() {
        return new ShellShot();
    }

    @Override
    public FakeShot genFakeShot() {
        return new FakeShellShot();
    }
}
