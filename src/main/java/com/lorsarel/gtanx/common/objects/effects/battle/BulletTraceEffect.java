/*
 * A looped animation effect that lives for exactly two updates and uses Time only as a first-call
 * flag, not as a clock.
 */
package com.lorsarel.gtanx.common.objects.effects.battle;

public class BulletTraceEffect extends AnimationEffect {

    public BulletTraceEffect(int animId, float x, float y, float angle, boolean flip) {
        super(animId, x, y, angle, flip, true);
    }

    @Override
    public boolean update(int elapsedTime) {
        boolean res = true;
        // The first update marks the trace as shown and keeps it; the second returns false, so it
        // is kept for one update only.
        if (Time == 0)
            Time = 1;
        else {
            // One time life
            res = false;
        }
        return res;
    }


    @Override
    public boolean isActive() {
        return false;
    }
}
