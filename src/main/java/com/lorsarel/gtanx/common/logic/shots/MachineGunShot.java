/*
 * Fires a burst of feature.Shots bullets, one each time the countdown reaches zero, spaced
 * Duration / Shots apart. Each bullet has a random angular deviation inside the weapon's spread
 * angle. Only the first bullet spends ammo, starts the gun-fire effect and gets the camera; the
 * gun fire is finished together with the shot.
 */
package com.lorsarel.gtanx.common.logic.shots;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.interfaces.listeners.ICameraListener;
import com.lorsarel.gtanx.common.objects.effects.battle.GunFire;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.powder.features.ShotFeatureMachineGun;

import java.util.Random;

public class MachineGunShot extends PowderTankShot {

    private Random rnd = new Random();

    private GunFire gunFire;

    private int shots;

    public MachineGunShot(float power) {
        super(power);
        // Creating a shot changes the bullet sound's delay to 100.
        SoundPlayer.changeSoundDelay(Sounds.Bullet, 100);
    }

    @Override
    protected void tick(float dt) {
        Time -= dt;

        if (Time <= 0f) {
            SoundPlayer.playSound(Sounds.Bullet);

            ShotFeatureMachineGun feature = (ShotFeatureMachineGun) ((PowderWeapon) warrior.Ammo.Weapon).ShotFeature;
            float angleDeviation = (float) Math.PI * feature.Angle / 180f;
            // feature.Angle is in degrees and is converted to radians. With a random value r
            // between 0 and 1, the deviation is r * dev - dev / 2: for Angle 10 and r 0.25 it is
            // about 0.0436 - 0.0873 = -0.0436.
            float subAngle = Randomizer.nextFloat(rnd) * angleDeviation - (angleDeviation / 2f);

            ICameraListener listener = (shots == 0) ? cameraListener : null;
            this.listener.createBulletShot(warrior, power, subAngle, listener);

            // Ammo and the gun fire are handled once per burst, not once per bullet.
            if (shots == 0) {
                decreaseAmmo();
                gunFire = createGunFire();
            }

            ++shots;

            // A Duration of 600 with 6 Shots gives 0.1 between bullets.
            Time = feature.Duration / feature.Shots / 1000f;

            if (shots >= feature.Shots) {
                finish();
            }
        }
    }

    @Override
    protected void finish() {
        super.finish();
        listener.endTurn(warrior);

        // The gun fire from the first bullet is kept alive through the burst; it is null if
        // createGunFire returned null.
        if (gunFire != null) {
            gunFire.finish();
        }
    }
}
