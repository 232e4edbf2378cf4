/*
 * Kamikaze jump that holds off mid-air corrections until 1.1 s after takeoff, like the upward
 * jump. It keeps the given direction and passes itself to the intention under its own type.
 */
package com.lorsarel.gtanx.common.ai.states.move;

import com.lorsarel.gtanx.common.ai.intentions.AIIntention;
import com.lorsarel.gtanx.common.ai.states.AIState;

public class AIStateJumpUpKamikaze extends AIStateJumpKamikaze
{
	public AIStateJumpUpKamikaze(float desX, int dirX, AIIntention intention)
	{
		super(desX, dirX, intention);
	}

	@Override
	protected void adjustJump(float dt)
	{
		if (AIStateJumpUp.mayAdjustJumpUp(time))
		{
			super.adjustJump(dt);
		}
	}

	@Override
	public AIState callIntent(AIIntention intent)
	{
		return intent.getNextState(this);
	}	
}
