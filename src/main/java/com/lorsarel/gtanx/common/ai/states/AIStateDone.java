/*
 * A terminal state with nothing to prepare, and it cannot call back into an intention.
 */
package com.lorsarel.gtanx.common.ai.states;

import com.lorsarel.gtanx.common.ai.intentions.AIIntention;

public class AIStateDone extends AIState {

	@Override
	protected void prepare() {

	}

	@Override
	public AIState callIntent(AIIntention intention) {
		throw new RuntimeException("Not supported");
	}
}
