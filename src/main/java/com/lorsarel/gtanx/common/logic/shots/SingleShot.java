/*
 * Fires one projectile when the warrior's animation reaches state 4. It plays the shoot sound,
 * spends ammo and creates the shot with the extra damage and power. It then ends the turn, adds a
 * momentary gun-fire effect and finishes. A disruption also ends the turn.
 */
package com.lorsarel.gtanx.common.logic.shots;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

public class SingleShot extends PowderTankShot {

    public SingleShot(float power) {
        super(power);
    }

    @Override
    protected void tick(float dt) {
        if (warrior.PlayAnimation == 4) {
            SoundPlayer.playSound(Sounds.Shoot);
            decreaseAmmo();
            listener.createShot(warrior, addDamage, power, cameraListener);
            // ReloadingShot relies on this path, because it overrides decreaseAmmo and
            // endTurn_internal.
            endTurn();
            createSimpleGunFire();
            finish();
        }
    }

    @Override
    protected void onDisrupted() {
        super.onDisrupted();
        endTurn();
    }

    @Override
    public boolean isEndTurn() {
        // This overrides PowderTankShot's default again, and ReloadingShot overrides it in turn.
        return true;
    }
}
