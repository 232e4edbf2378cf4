package com.lorsarel.gtanx.common.ai.intentions;

import com.lorsarel.gtanx.common.ai.states.AIState;
import com.lorsarel.gtanx.common.ai.states.AIStatePass;

/**
 * Ends the turn: every request gives a pass state.
 */
public class AIIntentionPass extends AIIntention {

	@Override
	public AIState changeState(AIState state) {
		return new AIStatePass();
	}

	@Override
	public AIState getState() {
		return new AIStatePass();
	}
}
