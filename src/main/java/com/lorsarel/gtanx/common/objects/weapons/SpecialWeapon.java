/*
 * Base for weapons outside the shell model. The speed, damage and shot feature accessors and shard
 * creation all throw a RuntimeException unless a subclass overrides them. Callers may use these
 * members only on subclasses that provide them.
 */
package com.lorsarel.gtanx.common.objects.weapons;

import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.interfaces.listeners.ICameraListener;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.powder.features.ShotFeature;

public abstract class SpecialWeapon extends Weapon
{
    public float                                getMinSpeed()
    {
        throw new RuntimeException("Not supported");
    }

    public float                                getMaxSpeed()
    {
        throw new RuntimeException("Not supported");
    }

    public int                                  getDamage()
    {
        throw new RuntimeException("Not supported");
    }

    @Override
    public void                                 createShard(IBattleListener battleListener, float x, float y, float power, float angle, Warrior owner, boolean hasWind, boolean hasNoCrit, ICameraListener cameraListener)
    {
        throw new RuntimeException("Not supported");
    }

    public ShotFeature                          getShotFeature()
    {
        throw new RuntimeException("Not supported");
    }
}
