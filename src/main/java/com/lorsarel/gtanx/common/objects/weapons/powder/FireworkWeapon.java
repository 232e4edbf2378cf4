/*
 * Powder weapon firing fireworks whose travel distance comes from the Distance entry of
 * WeaponParams; genFakeShot throws, so only real shots are available.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder;

import com.lorsarel.gtanx.common.objects.ammo.fake.FakeShot;
import com.lorsarel.gtanx.common.objects.ammo.real.FireworkShot;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;

public class FireworkWeapon extends PowderWeapon {
    @Override
    protected int getWeaponType() {
        return 1;
    }

    @Override
    public RealShot genRealShot() {
        // Distance is read from WeaponParams on every call rather than cached, so the next shot
        // built uses whatever value the table holds at that moment.
        float rocketDistance = WeaponParams.get("Distance").floatValue();
        return new FireworkShot(rocketDistance);
    }

    @Override
    public FakeShot genFakeShot() {
        throw new RuntimeException("!!! IMPOSSIBLE !!");
    }
}
