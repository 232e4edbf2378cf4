/*
 * Powder weapon whose real shot bounces, set up from the inherited WeaponParams table. It has no
 * fake form, because genFakeShot throws a RuntimeException.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder;

import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.objects.ammo.fake.FakeShot;
import com.lorsarel.gtanx.common.objects.ammo.real.BouncerShot;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;

public class BouncerWeapon extends PowderWeapon {
    @Override
    protected int getWeaponType() {
        return 128;
    }

    @Override
    public RealShot genRealShot() {
        float bounce = WeaponParams.get("Bounce").floatValue();
        int bounces = WeaponParams.get("Bounces").intValue();
        // Scales the Bounce parameter by the physics meter length to get a speed in game units;
        // for example, Bounce 2.5 with MeterLength 10 gives a bounce speed of 25.
        float bounceSpeed = bounce * Physics.Instance.MeterLength;
        return new BouncerShot(bounceSpeed, bounces);
    }

    @Override
    public FakeShot genFakeShot() {
        throw new RuntimeException("!!! IMPOSSIBLE !!");
    }
}
