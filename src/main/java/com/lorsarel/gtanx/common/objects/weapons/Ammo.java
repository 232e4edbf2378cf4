/*
 * Tracks how many shots of one weapon a unit holds, where -1 means infinite and finite counts are
 * capped at MAX_QUANTITY. decreaseArms and increaseArms return how much the count actually
 * changed, and subclasses use that to decide whether to store it. Extra damage set by addDamage is
 * added to each shot made by createTankShot, which needs the weapon to be a PowderWeapon.
 */
package com.lorsarel.gtanx.common.objects.weapons;

import com.lorsarel.gtanx.common.logic.shots.PowderTankShot;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.statistics.FlurryManager;

public class Ammo
{
    public  Weapon          Weapon;
    public  int             Quantity;
    public  boolean         IsEnabled;
    public  final int       Reloads;

    private int             subIcon;

    private int             addDamage;

    public static final int INFINITE_QUANTITY = -1;
    public static final int MAX_QUANTITY = 9;

    //
    // CONSTRUCTOR
    //

    public Ammo(Weapon weapon,int quantity,boolean isEnabled)
    {
        Weapon          = weapon;
        Quantity        = quantity;
        IsEnabled       = isEnabled;

        // Read once from the weapon; as a final int it does not follow later changes to the
        // weapon.
        Reloads = Weapon.getReloadsCount();
    }

    //
    // METHODS
    //

    public final void							addDamage(int subIcon,int addDamage)
    {
        this.subIcon    = subIcon;
        this.addDamage  = addDamage;
    }

    public int								    decreaseArms()
    {
        int lastQuantity = Quantity;

        // Taking from an empty stock only reports an error and returns 0. Infinite stock (-1)
        // passes both branches and also returns 0.
        if (Quantity == 0)
        {
            IllegalArgumentException e = new IllegalArgumentException("Weapon " + Quantity + " " + Weapon.Name);

            FlurryManager.error(e);
        }
        else if (Quantity > 0)
        {
            Quantity--;

            if (Quantity < 0)
                Quantity = 0;
        }

        return lastQuantity - Quantity;
    }

    // Return increased quantity
    public int								    increaseArms(int quantity)
    {
        int dq;

        // Infinite or full quantity
        if (Quantity < 0 || Quantity >= MAX_QUANTITY)
            dq = 0;
        else
        {
            // Adds no more than the room left: with Quantity 7 and a request of 5, dq = min(5,
            // 9-7) = 2 and Quantity becomes 9.
            dq = Math.min(quantity,MAX_QUANTITY-Quantity);

            Quantity += dq;
        }

        return dq;
    }

    public final Weapon							getWeapon()
    {
        return Weapon;
    }

    public final boolean 						hasQuantity()
    {
        return Quantity > 0 || Quantity == Ammo.INFINITE_QUANTITY;
    }

    public final boolean						isInfinite()
    {
        return Quantity == Ammo.INFINITE_QUANTITY;
    }

    public boolean								needsRemoval()
    {
        return Quantity == 0;
    }

    public PowderTankShot						createTankShot(float power, Warrior warrior)
    {
        PowderWeapon        weapon = (PowderWeapon)Weapon;
        PowderTankShot      newShot = weapon.createTankShot(power,warrior);

        // Zero or negative extra damage leaves the shot unchanged.
        if(addDamage > 0)
            newShot.addDamage(addDamage);

        return newShot;
    }

    public final int 							getIconId()
    {
        return subIcon;
    }
}
