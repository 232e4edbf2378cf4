/*
 * Player ammunition that copies each real change in count into the shared WeaponAmmunition under
 * its player weapon id, so stored totals follow shots fired and ammo gained. Calls that change
 * nothing, such as firing infinite ammo or adding to a full stock, write nothing.
 */
package com.lorsarel.gtanx.common.objects.weapons;

import com.lorsarel.gtanx.common.objects.weapons.weaponry.WeaponAmmunition;

public class AmmoPlayer extends Ammo
{
    private int             playerWeaponId;

    @Override
    public int increaseArms(int quantity)
    {
        int dq = super.increaseArms(quantity);

        // store
        if (dq > 0)
            changeAmmo();

        return dq;
    }

    @Override
    public int decreaseArms()
    {
        int dq = super.decreaseArms();

        // store
        if (dq > 0)
            changeAmmo();

        return dq;
    }

    //

    public AmmoPlayer(int playerWeaponId,Weapon weapon,int quantity,boolean isEnabled)
    {
        super(weapon,quantity,isEnabled);

        this.playerWeaponId = playerWeaponId;
    }

    //
    // PRIVATE METHODS
    //

    private void                    changeAmmo()
    {
        WeaponAmmunition  ammunition = WeaponManager.getAmmunition();

        ammunition.setAmmo(playerWeaponId,Quantity);
    }
}
