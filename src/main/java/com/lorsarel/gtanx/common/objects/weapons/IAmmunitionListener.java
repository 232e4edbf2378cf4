/*
 * Callback that receives a player weapon id and its new ammunition count.
 */
package com.lorsarel.gtanx.common.objects.weapons;

public interface IAmmunitionListener
{
    void onAmmunitionChanged(int playerWeaponId,int count);
}
