/*
 * Fires a zero-power attack once the warrior's animation reaches state 4. It spends ammo and plays
 * the shoot sound, then asks the battle listener to create the back-fart effect. Finally it ends
 * the turn, adds a gun-fire effect and finishes.
 */
package com.lorsarel.gtanx.common.logic.shots;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.objects.units.MeatComputerWarrior;

public class BackFartShot extends SingleShot {

    public BackFartShot() {
        super(0f);
    }

    @Override
    protected void tick(float dt) {
        if (warrior.PlayAnimation == 4) {
            decreaseAmmo();
            SoundPlayer.playSound(Sounds.Shoot);

            // The cast requires the firing warrior to be a MeatComputerWarrior; any other warrior
            // throws ClassCastException here.
            listener.createBackFart((MeatComputerWarrior) warrior, cameraListener);
            endTurn();
            createSimpleGunFire();
            finish();
        }
    }

    @Override
    protected void playAnimation() {
        // This plays animation 6 instead of the default, and tick waits for PlayAnimation to reach
        // 4.
        warrior.playAnimation(6, false);
    }

}
