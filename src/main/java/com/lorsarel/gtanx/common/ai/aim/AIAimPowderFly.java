/*
 * Aims while jumping. The model aims from the expected top of the jump rather than the current
 * position, and the shot is released near that top. adjust replaces the parent's step sequence
 * with its own: wait for a direction, set the cannon angle and jump, then check the height on each
 * call.
 */
package com.lorsarel.gtanx.common.ai.aim;

import com.lorsarel.gtanx.common.ai.helpers.AIHelperJump;
import com.lorsarel.gtanx.common.data.GameOptions;
import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.logic.control.ai.AIWarriorControl;
import com.lorsarel.gtanx.common.objects.init.TanxMatter;

import net.garmenia.config.PhysicsParameters;
import net.garmenia.raw.math.Vector2f;

public class AIAimPowderFly extends AIAimPowder
{
	private static final int STATE_ADJUST = 0;
	private static final int STATE_AIM = 1;
	private static final int STATE_SHOOT = 2;
	
	private int state;
	private float startY;
	
	private float jumpLen;
	private float startShootDistance;
	
	private float lastY;
	
	public AIAimPowderFly(AIWarriorControl holder, int dir)
	{
		super(holder, dir);
	}
	
	@Override
	protected void initModel()
	{
		float jumpBoost = warrior.TankMatter.JumpBoost;
		
		// startY below uses this height as the offset of the aim point from the current Y.
		jumpLen = AIHelperJump.getJumpHeight(0.0f, jumpBoost);
		
		TanxMatter tankMatter = warrior.TankMatter;

		int animDur = tankMatter.Animations[0].Duration;

		PhysicsParameters physicsParams = Physics.Instance.PhysicsParams;
		float g = physicsParams.ObjectsGravitySpeed + physicsParams.JumpVerticalDamping;
		
		GameOptions gameOptions = GameOptions.Instance;
		
		int time = animDur + gameOptions.ConcealTime + 100;
		
		// Equals g*(time/1000)^2/2, the distance covered from rest under g in time/1000; a time of
		// 500 gives 0.125*g.
		startShootDistance = (time * time * g)/2000000.0f;
		
		Vector2f pos = warrior.WarriorBody.Position;
		
		startY = pos.Y - jumpLen;
		
		// Rotation 0 is passed instead of the body's rotation, unlike in the parent.
		aimModel.initialize(pos.X, startY, 0, dir);
	}

	
	@Override
	public boolean adjust(float dt)
	{
		boolean prepared = false;
		
		float y = warrior.WarriorBody.Position.Y;
		
		switch (state)
		{
		case STATE_ADJUST:

			if (aimModel.adjustDirection())
			{
				float angle = aimModel.getAngle();
				
				warrior.setCannonAngle(angle);

				// The jump starts only once the direction is settled and the angle is set.
				warrior.jump(0,-1,0);

				lastY = y;
				
				state++;
			}
			
			break;
			
		case STATE_AIM:
			
			// dy shrinks as the warrior rises, because startY lies jumpLen below the starting Y
			// value.
			float dy = y - startY;
			
			// Shoot when close enough to the top of the jump or when starting to fall
			if (dy <= startShootDistance || lastY < y)
			{
				state++;
				
				prepared = true;
			}
			else
			{
				lastY = y;
			}
			
			break;
			
		// Once in this state, adjust keeps returning false.
		case STATE_SHOOT:
			
		}
		
		return prepared;
	}

}
