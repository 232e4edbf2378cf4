/*
 * Jump state that inherits all behaviour from its parent unchanged; only its type differs.
 */
package com.lorsarel.gtanx.common.ai.states.move;

import com.lorsarel.gtanx.common.ai.intentions.AIIntention;

public class AIStateJumpKamikaze extends AIStateJump
{
	public AIStateJumpKamikaze(float desX, int dirX, AIIntention intention)
	{
		super(desX, dirX, intention);
	}
}
