/*
 * Notified when a mine explodes, with the warrior passed as shooter.
 */
package com.lorsarel.gtanx.common.interfaces.listeners;

import com.lorsarel.gtanx.common.objects.units.Warrior;

public interface IMineListener
{
    public void onMineExploded(Warrior Shooter);
}
