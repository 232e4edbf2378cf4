/*
 * Named ammo set identified by a UUID, holding a short array of elements plus int ids for its
 * display name and description.
 */
package com.lorsarel.gtanx.common.objects.weapons;

import java.util.UUID;

public class AmmoSet {
    public String Name;
    public UUID UUID;

    /**
     * The constructor stores the array reference it is given.
     */
    public short[] Elements;

    public int RealName;
    public int Description;

    public AmmoSet(String name, UUID uuid, short[] elements, int realName, int description) {
        this.Name = name;
        this.UUID = uuid;
        this.Elements = elements;
        this.RealName = realName;
        this.Description = description;
    }
}
