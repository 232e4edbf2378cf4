/*
 * Base for weapons that fire shells. setPowderParams sets the explosion type, shot physics, shape,
 * effect id, ricochet and named parameters, and setFeature sets a ShotFeature. Shots for a tank
 * are made by the feature, and the reload count comes from it only when it is a
 * ShotFeatureReloading. Shards are made by passing the weapon back to the battle listener, and
 * every powder weapon uses a PlayerPowderControl. getTypeFlag needs ExplType set, and
 * createTankShot needs ShotFeature set.
 */
package com.lorsarel.gtanx.common.objects.weapons;

import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.interfaces.listeners.ICameraListener;
import com.lorsarel.gtanx.common.interfaces.objects.ILogicShapeWielder;
import com.lorsarel.gtanx.common.logic.control.WarriorControl;
import com.lorsarel.gtanx.common.logic.control.player.PlayerPowderControl;
import com.lorsarel.gtanx.common.logic.shots.PowderTankShot;
import com.lorsarel.gtanx.common.objects.ammo.fake.FakeShot;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.powder.features.ShotFeature;
import com.lorsarel.gtanx.common.objects.weapons.powder.features.ShotFeatureReloading;

import java.util.HashMap;

public abstract class PowderWeapon extends Weapon
{
    public HashMap<String, Float>   WeaponParams;

    public	ShotPhysics				ShotPhysics;
    public ExplosionType            ExplType;
    public float                    Ricochet;

    public 	ILogicShapeWielder      Shape;

    public 	int                     EffectId;

    public ShotFeature              ShotFeature;

    //
    // METHODS
    //

    public final void                   setFeature(ShotFeature shotFeature)
    {
        ShotFeature = shotFeature;
    }

    public void                         setPowderParams(ExplosionType explType, ShotPhysics shotPhysics, ILogicShapeWielder shapeWielder, int effectId, HashMap<String, Float> params,float ricochet)
    {
        ExplType    = explType;
        ShotPhysics = shotPhysics;
        Shape       = shapeWielder;
        EffectId    = effectId;

        WeaponParams = params;

        Ricochet    = ricochet;
    }

    protected abstract int              getWeaponType();

    @Override
    public int                          getReloadsCount()
    {
        // Any other feature type gives 0 reloads, and so does a null feature, because instanceof
        // is false for null.
        return ShotFeature instanceof ShotFeatureReloading ? ((ShotFeatureReloading)ShotFeature).Shots : 0;
    }

    @Override
    public void 						createShard(IBattleListener battleListener,float x,float y, float power, float angle, Warrior owner,boolean hasWind, boolean hasNoCrit, ICameraListener cameraListener)
    {
        battleListener.createShard(this,x,y,power,angle,owner,hasWind,hasNoCrit,cameraListener);
    }

    @Override
    public WarriorControl 				createControl()
    {
        return new PlayerPowderControl();
    }

    @Override
    public int							getTypeFlag()
    {
        // Merges the subclass's weapon type bits with the explosion type's bits by bitwise OR.
        return getWeaponType() | ExplType.getTypeFlag();
    }


    public abstract FakeShot            genFakeShot();

    public abstract RealShot          	genRealShot();

    public PowderTankShot               createTankShot(float power, Warrior warrior)
    {
        return ShotFeature.createShot(power,warrior);
    }
}
