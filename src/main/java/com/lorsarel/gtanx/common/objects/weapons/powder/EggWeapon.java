/*
 * Powder weapon that supplies only its type code, 32. Both genRealShot and genFakeShot throw a
 * RuntimeException, so callers must not invoke either shot factory for this weapon.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder;

import com.lorsarel.gtanx.common.objects.ammo.fake.FakeShot;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;

public class EggWeapon extends PowderWeapon {
    @Override
    protected int getWeaponType() {
        return 32;
    }

    @Override
    public RealShot genRealShot() {
        throw new RuntimeException("!!! IMPOSSIBLE !!");
    }

    @Override
    public FakeShot genFakeShot() {
        throw new RuntimeException("!!! IMPOSSIBLE !!");
    }
}
