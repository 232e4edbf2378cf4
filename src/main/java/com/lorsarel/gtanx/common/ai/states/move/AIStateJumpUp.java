/*
 * Jump state with direction 0 whose mid-air corrections wait until 1.1 s after takeoff. It reports
 * itself under its own type to the intention.
 */
package com.lorsarel.gtanx.common.ai.states.move;

import com.lorsarel.gtanx.common.ai.intentions.AIIntention;
import com.lorsarel.gtanx.common.ai.states.AIState;

public class AIStateJumpUp extends AIStateJump
{
	public AIStateJumpUp(float desX, AIIntention intention)
	{
		super(desX, 0, intention);
	}

	@Override
	protected void adjustJump(float dt)
	{
		if (mayAdjustJumpUp(time))
		{
			super.adjustJump(dt);
		}
	}

	/**
	 * Shared by the upward kamikaze jump, so both variants use one delay threshold.
	 */
	public static boolean mayAdjustJumpUp(float time)
	{
		return time >= 1.1f;
	}

	@Override
	public AIState callIntent(AIIntention intent)
	{
		return intent.getNextState(this);
	}	
}
