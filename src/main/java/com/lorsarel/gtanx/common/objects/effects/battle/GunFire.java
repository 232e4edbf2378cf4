/*
 * Keeps a muzzle-fire effect alive for as long as a warrior keeps firing, cycling over the shot
 * effect's gun-shot duration. createGunFire looks up the shot effect for the warrior's powder
 * weapon and creates and registers an instance with the battlefield only when that duration is
 * positive; otherwise it returns null. finish asks the effect to end, and it then runs until the
 * current cycle is complete.
 */
package com.lorsarel.gtanx.common.objects.effects.battle;

import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.effects.SceneEffect;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.renderer.EffectManager;
import com.lorsarel.gtanx.common.renderer.ShotEffect;

public class GunFire extends SceneEffect {

    public Warrior Warrior;
    public ShotEffect ShotEffect;

    private static final int STATE_NONE = 0;
    private static final int STATE_FINISHING = 1;
    private static final int STATE_FINISHED = 2;
    private int state = STATE_NONE;

    /**
     * Private, so instances come only from createGunFire, which also registers them.
     */
    private GunFire(Warrior war, ShotEffect ef) {
        super(2);

        Warrior = war;
        ShotEffect = ef;
        Duration = ef.GunShotDur;
    }

    /**
     * Writes are synchronized; update reads state without taking the lock.
     */
    private synchronized void changeState(int newState) {
        state = newState;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public boolean update(int elapsedTime) {
        boolean res = true;
        Time += elapsedTime;
        // Wraps Time back into the cycle: with Duration 100 and Time 130, Time becomes 30. A
        // pending finish becomes final only at a cycle boundary.
        if (Time >= Duration) {
            Time -= Duration;
            if (state == STATE_FINISHING)
                changeState(STATE_FINISHED);
        }
        if (state >= STATE_FINISHED)
            res = false;
        return res;
    }

    public final void finish() {
        changeState(STATE_FINISHING);
    }

    public static GunFire createGunFire(Warrior war) {
        // Casts the warrior's weapon to PowderWeapon, so any other weapon type throws
        // ClassCastException here.
        ShotEffect ef = EffectManager.getShotEffect((((PowderWeapon) war.Ammo.Weapon).EffectId));
        // Callers must handle null, which means the shot effect has no gun-fire duration.
        GunFire fire = null;
        if (ef.GunShotDur > 0) {
            fire = new GunFire(war, ef);
            BattleField.getInstance().addBattleEffect(fire);
        }
        return fire;
    }

}
