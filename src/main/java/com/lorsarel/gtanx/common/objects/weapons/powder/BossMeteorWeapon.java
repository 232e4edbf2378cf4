/*
 * Powder weapon that fires boss meteors. Each genRealShot call builds a new BossMeteorShot with no
 * settings, while genFakeShot throws, so callers may only ask this weapon for real shots.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder;

import com.lorsarel.gtanx.common.objects.ammo.fake.FakeShot;
import com.lorsarel.gtanx.common.objects.ammo.real.BossMeteorShot;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;

public class BossMeteorWeapon extends PowderWeapon {
    @Override
    protected int getWeaponType() {
        return 16;
    }

    @Override
    public RealShot genRealShot() {
        return new BossMeteorShot();
    }

    @Override
    public FakeShot genFakeShot() {
        throw new RuntimeException("Not supported");
    }
}
