/*
 * Passes the turn through the control on its first update and then moves straight to a done state.
 */
package com.lorsarel.gtanx.common.ai.states;

import com.lorsarel.gtanx.common.ai.intentions.AIIntention;

public class AIStatePass extends AIState {

	@Override
	protected void prepare() {
	}

	@Override
	public AIState update(float dt) {
		aiControl.makePass();
		return new AIStateDone();
	}

	@Override
	public AIState callIntent(AIIntention intention) {
		throw new RuntimeException("Not supported");
	}
}
