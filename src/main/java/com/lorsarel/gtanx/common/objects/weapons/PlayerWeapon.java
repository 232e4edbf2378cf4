/*
 * Data for one weapon the player can own: its ids, power, price, disabled icon and the Pack size
 * granted on unlock, plus an enabled flag switched by enable and disable.
 */
package com.lorsarel.gtanx.common.objects.weapons;

public class PlayerWeapon
{
    public  int             Id;
    public  int             WeaponId;
    public  int             NameId;
    public  int             DescriptionId;
    public  int             Power;
    public  int             Price;
    public  int             DisabledIcon;
    public  int             Pack;
    public  boolean         IsEnabled;

    //
    // CONSTRUCTOR
    //

    public PlayerWeapon(int id,int weaponId,int nameId,int descriptionId,int power,int price,int disabledIcon,int pack)
    {
        Id              = id;
        WeaponId        = weaponId;
        NameId          = nameId;
        DescriptionId   = descriptionId;
        Power           = power;
        Price           = price;
        DisabledIcon    = disabledIcon;
        Pack            = pack;

        // A negative disabledIcon marks a weapon that starts enabled. Zero or more starts it
        // locked.
        IsEnabled       = disabledIcon < 0;
    }

    //
    // METHODS
    //

    public final void 			enable()
    {
        IsEnabled = true;
    }

    public final void 			disable()
    {
        IsEnabled = false;
    }
}
