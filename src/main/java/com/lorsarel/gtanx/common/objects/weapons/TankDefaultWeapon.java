/*
 * Holds one weapon id that names a tank's default weapon.
 */
package com.lorsarel.gtanx.common.objects.weapons;

public class TankDefaultWeapon
{
    public int  WeaponId;

    //
    // CONSTRUCTOR
    //

    public TankDefaultWeapon(int weaponId)
    {
        WeaponId = weaponId;
    }
}
