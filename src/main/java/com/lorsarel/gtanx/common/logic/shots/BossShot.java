/*
 * Fires the boss's vertical cannon, and its side cannon when it has one, in a single volley.
 * initialize switches each cannon to state 2 and counts it in shotCount. tick waits until the
 * vertical cannon is halfway through its duration, then fires the side shot and the vertical shot,
 * and ends the turn when the count reaches zero. The camera follows the side shot if there is one,
 * and otherwise the vertical shot.
 */
package com.lorsarel.gtanx.common.logic.shots;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.interfaces.listeners.ICameraListener;
import com.lorsarel.gtanx.common.objects.init.Barrel;
import com.lorsarel.gtanx.common.objects.obstacles.BossWarriorCannon;
import com.lorsarel.gtanx.common.objects.units.BossWarrior;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;

public class BossShot extends PowderTankShot {

    private BossWarriorCannon sideCannon;

    private BossWarriorCannon verticalCannon;

    private ICameraListener verticalListener;

    /**
     * This counts the prepared cannons and is decremented per shot, so endTurn runs exactly once:
     * 2 -> 1 -> 0 with a side cannon, 1 -> 0 without.
     */
    private int shotCount;

    public BossShot(float power) {
        super(power);
    }

    @Override
    public void initialize(Warrior warrior, IBattleListener listener) {
        super.initialize(warrior, listener);

        BossWarrior boss = (BossWarrior) warrior;
        sideCannon = boss.SideCannon;
        if (sideCannon != null) {
            prepareCannon(sideCannon);
        } else {
            // When a side cannon exists, verticalListener stays null and only the side shot gets
            // the camera.
            verticalListener = cameraListener;
        }

        verticalCannon = boss.VerticalCannon;
        // The vertical cannon is used without a null check, so every boss passed here must have
        // one.
        prepareCannon(verticalCannon);
    }

    private void prepareCannon(BossWarriorCannon cannon) {
        shotCount++;
        cannon.changeState(2);
    }

    @Override
    protected void tick(float dt) {
        // The trigger reads the cannon's own Time: a Duration of 800 fires once Time reaches 400.
        if (verticalCannon.Time >= (verticalCannon.Duration / 2)) {
            decreaseAmmo();
            SoundPlayer.playSound(Sounds.Shoot);

            if (sideCannon != null) {
                // Barrel geometry and facing are set to this cannon's values before its shot is
                // created.
                setBarrelData(sideCannon);
                --shotCount;
                // The side shot uses the power given to the constructor.
                listener.createShot(warrior, 0, power, cameraListener);
                if (shotCount == 0) {
                    listener.endTurn(warrior);
                }
            }

            BossWarrior boss = (BossWarrior) warrior;
            // Before the vertical shot, the boss switches to ammo slot 0 and sets the gun angle to
            // pi/2. The shot speed is that weapon's MaxSpeed rather than power.
            boss.Ammo = boss.Weaponry.getAmmo(0);
            boss.GunAngle = (float) Math.PI / 2F;
            setBarrelData(verticalCannon);
            --shotCount;
            listener.createShot(warrior, 0, ((PowderWeapon) boss.Ammo.Weapon).ShotPhysics.MaxSpeed, verticalListener);
            if (shotCount == 0) {
                listener.endTurn(warrior);
            }
            finish();
        }

        // This Time is this shot's own counter and is not the vertical cannon's Time checked
        // above.
        Time += dt;
    }

    @Override
    protected void onDisrupted() {
        super.onDisrupted();
        // A disrupted volley still ends the boss's turn.
        listener.endTurn(warrior);
    }

    private void setBarrelData(BossWarriorCannon cannon) {
        BossWarrior boss = (BossWarrior) warrior;
        Barrel barrel = boss.TankMatter.Barrel;
        // DX is made non-negative, and the facing is carried separately by DirectionX.
        barrel.set(Math.abs(cannon.DX), cannon.DY);
        boss.DirectionX = cannon.DirectionX;
    }
}
