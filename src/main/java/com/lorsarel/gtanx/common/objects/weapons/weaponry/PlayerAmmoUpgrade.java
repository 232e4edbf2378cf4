/*
 * One upgrade step: its Price is checked against the crystal total in PlayerAmmo.mayBeUpgraded,
 * and Description holds an int id.
 */
package com.lorsarel.gtanx.common.objects.weapons.weaponry;

public class PlayerAmmoUpgrade {
    public int Price;
    public int Description;

    public PlayerAmmoUpgrade(int price, int description) {
        this.Price = price;
        this.Description = description;
    }
}
