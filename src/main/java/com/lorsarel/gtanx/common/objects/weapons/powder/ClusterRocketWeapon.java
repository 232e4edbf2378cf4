/*
 * Powder weapon that fires cluster rockets. genRealShot hands back a fresh ClusterRocketShot on
 * every call, while genFakeShot throws, so only real shots can be requested from this weapon.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder;

import com.lorsarel.gtanx.common.objects.ammo.fake.FakeShot;
import com.lorsarel.gtanx.common.objects.ammo.real.ClusterRocketShot;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;

public class ClusterRocketWeapon extends PowderWeapon {
    @Override
    protected int getWeaponType() {
        return 8192;
    }

    @Override
    public RealShot genRealShot() {
        return new ClusterRocketShot();
    }

    @Override
    public FakeShot genFakeShot() {
        throw new RuntimeException("Not supported");
    }
}
