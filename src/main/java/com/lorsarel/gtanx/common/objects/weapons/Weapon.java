/*
 * Common base of all weapons, holding a display name and a GUI effect id that setWeaponParams sets
 * together. Subclasses supply a WarriorControl, shard creation and a type flag. The reload count
 * is 0 unless a subclass overrides it.
 */
package com.lorsarel.gtanx.common.objects.weapons;

import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.interfaces.listeners.ICameraListener;
import com.lorsarel.gtanx.common.logic.control.WarriorControl;
import com.lorsarel.gtanx.common.objects.units.Warrior;

public abstract class Weapon
{
    public	String			Name;
    public int			    GuiEffectId;

    //
    // METHODS
    //

    public final void							setWeaponParams(String name,int guiEffectId)
    {
        Name            = name;
        GuiEffectId     = guiEffectId;
    }

    public int 									getReloadsCount()
    {
        return 0;
    }

    public abstract WarriorControl 				createControl();

    public abstract void 						createShard(IBattleListener listener,float x,float y, float power, float angle, Warrior owner,boolean hasWind, boolean hasNoCrit, ICameraListener cameraListener);

    public abstract int						    getTypeFlag();
}
