/*
 * Provides a dust effect that never ends by itself: Duration is Integer.MAX_VALUE and update
 * always returns true. getWarrior returns the active warrior only while it is moving, touching
 * something, tilted no more than PI/2 and not in an Action; in every other case it returns null.
 */
package com.lorsarel.gtanx.common.objects.effects.battle;

import com.lorsarel.gtanx.common.logic.WarriorLogic;
import com.lorsarel.gtanx.common.objects.effects.SceneEffect;
import com.lorsarel.gtanx.common.objects.units.Warrior;

public class TankDust extends SceneEffect {

    public WarriorLogic WarLogic;

    public TankDust(WarriorLogic wl) {
        super(5);
        WarLogic = wl;
        Duration = Integer.MAX_VALUE;
    }

    public final Warrior getWarrior() {
        Warrior war = WarLogic.getActiveWarrior();
        if (war != null) {
            if (war.isMoving() && war.isTouchingSomething()) {
                // A tilt past a quarter turn either way, such as a rotation of 2.0 rad, or any
                // running action gives null.
                if (Math.abs(war.WarriorBody.Rotation) > (float) Math.PI / 2 || war.Action != null)
                    war = null;
            } else {
                war = null;
            }
        }
        return war;
    }

    @Override
    public boolean update(int elapsedTime) {
        super.update(elapsedTime);
        return true;
    }

    @Override
    public boolean isActive() {
        return false;
    }
}
