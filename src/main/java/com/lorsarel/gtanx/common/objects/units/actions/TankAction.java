/*
 * Base for a timed tank action tied to one Warrior: initialize stores the warrior, then the owner
 * drives update, move and the stop calls and reads the action's priority.
 */
package com.lorsarel.gtanx.common.objects.units.actions;

import com.lorsarel.gtanx.common.objects.units.Warrior;

public abstract class TankAction {

    public static final int PRIORITY_TELEPORT = 0;
    public static final int PRIORITY_JUMP = 1;

    protected Warrior warrior;

    public void initialize(Warrior warrior) {
        this.warrior = warrior;
    }

    public abstract int getPriority();
    public abstract boolean update(float dt);
    public abstract void move(int direction, float dt);
    public abstract boolean stop();
    public abstract boolean forceStop();
    public abstract boolean chaseCamera();
}
