/*
 * Powder weapon for grenades that offers both forms: the real GrenadeShot carries the current
 * DetonationTime, and the fake shot is a new FakeGrenade.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder;

import com.lorsarel.gtanx.common.objects.ammo.fake.FakeGrenade;
import com.lorsarel.gtanx.common.objects.ammo.fake.FakeShot;
import com.lorsarel.gtanx.common.objects.ammo.real.GrenadeShot;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;

public class GrenadeWeapon extends PowderWeapon {
    @Override
    protected int getWeaponType() {
        return 2;
    }

    /**
     * Only the value 5 passes this range check, so any other argument is ignored and
     * DetonationTime keeps its previous value.
     */
    public final void setDetonationTime(int value) {
        if (value >= 5 && value <= 5) {
            DetonationTime = value;
        }
    }
    public int DetonationTime = 5;

    @Override
    public RealShot genRealShot() {
        return new GrenadeShot(DetonationTime);
    }

    @Override
    public FakeShot genFakeShot() {
        return new FakeGrenade();
    }
}
