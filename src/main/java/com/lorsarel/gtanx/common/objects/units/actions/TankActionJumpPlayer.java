/*
 * Caps descent speed at the full JumpMaxVerticalSpeed, clipping only positive Y velocity above it;
 * lower values pass unchanged.
 */
package com.lorsarel.gtanx.common.objects.units.actions;

import com.lorsarel.gtanx.common.logic.Physics;

import net.garmenia.raw.math.Vector2f;

public class TankActionJumpPlayer extends TankActionJump {

	@Override
	protected void adjustMaxVerticalJumpSpeed() {
		float maxJumpSpeed =Physics.Instance.PhysicsParams.JumpMaxVerticalSpeed;
        Vector2f vel = warrior.WarriorBody.Velocity;
        if(vel.Y > maxJumpSpeed){
            vel.Y = maxJumpSpeed;
		}
	}
}
