/*
 * Caps descent speed at half of JumpMaxVerticalSpeed, clipping only positive Y velocity above it;
 * e.g. max 10 clips 7 to 5.
 */
package com.lorsarel.gtanx.common.objects.units.actions;

import com.lorsarel.gtanx.common.logic.Physics;

import net.garmenia.raw.math.Vector2f;

public class TankActionJumpComputer extends TankActionJump {

	@Override
	protected void adjustMaxVerticalJumpSpeed() {
		float maxJumpSpeed =Physics.Instance.PhysicsParams.JumpMaxVerticalSpeed / 2;
        Vector2f vel = warrior.WarriorBody.Velocity;
        if(vel.Y > maxJumpSpeed){
            vel.Y = maxJumpSpeed;
		}
	}
}
