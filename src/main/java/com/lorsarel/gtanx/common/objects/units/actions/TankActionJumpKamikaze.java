/*
 * Jump variant that clears any positive Y velocity before the launch impulse and applies no
 * descent speed cap.
 */
package com.lorsarel.gtanx.common.objects.units.actions;

import net.garmenia.raw.math.Vector2f;

public class TankActionJumpKamikaze extends TankActionJump {

	@Override
    protected void startJump(float x, float y) {
        Vector2f vel = warrior.WarriorBody.Velocity;
        if(vel.Y > 0){
            vel.Y = 0;
		}
        super.startJump(x, y);
    }

	@Override
	protected void adjustMaxVerticalJumpSpeed() {}
}
