/*
 * Runs a laser attack as a state machine: prepare, gun fire, laser, then done. Time is a countdown
 * decremented at the start of each tick. The shot waits for animation state 4, spends ammo and
 * takes the gun-fire duration as the first wait. It then starts the laser sound and emits
 * feature.Shots laser shots spaced Duration / Shots apart. Each shot reports back through
 * changePoint, which creates the beam effect on first use and moves its end point. finish stops
 * the sound, ends the turn and removes the effect.
 */
package com.lorsarel.gtanx.common.logic.shots;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.interfaces.listeners.ICameraListener;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.effects.battle.GunFire;
import com.lorsarel.gtanx.common.objects.effects.battle.WarriorLaserEffect;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.powder.features.ShotFeatureLaser;

public class LaserTankShot extends PowderTankShot implements ILaserListener {

    private static final int STATE_PREPARE = 0;

    private static final int STATE_GUN_FIRE = 1;

    private static final int STATE_LASER = 2;

    private static final int STATE_DONE = 3;

    private ShotFeatureLaser feature;

    private WarriorLaserEffect effect;

    /**
     * This counts the laser shots emitted; only the first one gets the camera listener.
     */
    private int shots;

    private int state = STATE_PREPARE;

    private boolean isSoundPlaying = false;

    private int burnEffect;

    public LaserTankShot(float power, int burnEffect) {
        super(power);
        this.burnEffect = burnEffect;
    }

    @Override
    public void initialize(Warrior warrior, IBattleListener listener) {
        super.initialize(warrior, listener);
        feature = (ShotFeatureLaser) ((PowderWeapon) warrior.Ammo.Weapon).ShotFeature;
    }

    @Override
    protected void tick(float dt) {
        // The countdown runs on every tick before the state is checked, so a value set in one tick
        // is first reduced in the next.
        Time -= dt;

        switch (state) {
        case STATE_PREPARE:
            if (warrior.PlayAnimation == 4) {
                decreaseAmmo();
                GunFire gunfire = createGunFire();
                if (gunfire != null) {
                    // The gun fire is finished at once, but its Duration still sets the wait
                    // before the laser.
                    gunfire.finish();
                }

                changeState(STATE_GUN_FIRE);
                // changeState has just zeroed Time, so the wait is assigned after it: a gun-fire
                // Duration of 300 with dt 0.016 gives 0.284.
                Time = (gunfire != null ? gunfire.Duration / 1000f : 0f) - dt;
            }
            break;
        case STATE_GUN_FIRE:
            // There is no break, so this case falls through to the laser case. Because changeState
            // zeroes Time, the first laser shot fires in the same tick that the sound starts.
            if (Time <= 0f) {
                SoundPlayer.playSound(Sounds.Laser);
                changeState(STATE_LASER);
            }
        case STATE_LASER:
            if (Time <= 0f) {
                ICameraListener listener = (shots == 0) ? cameraListener : null;
                this.listener.createLaserShot(warrior, power, listener, this);

                ++shots;
                // A Duration of 1000 with 5 Shots gives a delay of 200, stored as 0.2 in Time
                // units.
                float delay = feature.Duration / feature.Shots;
                Time = delay / 1000f;

                if (shots >= feature.Shots) {
                    // finish runs before the switch to the done state. That state has no case, so
                    // later ticks only decrement Time.
                    finish();
                    changeState(STATE_DONE);
                }
            }
            break;
        }
    }

    @Override
    protected void finish() {
        super.finish();

        SoundPlayer.stop(Sounds.Laser);
        listener.endTurn(warrior);

        // The effect is null if changePoint was never called, for example when no laser shot
        // reported back.
        if (effect != null) {
            BattleField.getInstance().removeBattleEffect(effect);
        }
    }

    @Override
    public void changePoint(float length, float angle) {
        // The beam effect is created on the first callback, using the weapon's effect id, the burn
        // effect and the laser duration. It is updated once before being added to the battlefield.
        if (effect == null) {
            PowderWeapon weapon = (PowderWeapon) warrior.Ammo.Weapon;
            effect = new WarriorLaserEffect(weapon.EffectId, burnEffect, warrior, feature.Duration);
            effect.update(0);
            BattleField.getInstance().addBattleEffect(effect);
        }

        // The angle is made relative to the body: an angle of 1.0 with DirectionX -1 and Rotation
        // 0.2 gives 1.2.
        float baseAngle = angle - warrior.DirectionX * warrior.WarriorBody.Rotation;
        effect.changePoints(length, baseAngle);
    }

    private void changeState(int state) {
        this.state = state;
        Time = 0f;
    }
}
