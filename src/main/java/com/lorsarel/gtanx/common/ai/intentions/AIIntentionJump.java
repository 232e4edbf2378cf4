/*
 * Jumps up and, once a state change is reported, asks the control for the next intention. Getting
 * none, getting this same class back, or reaching three jumps falls back to passing.
 */
package com.lorsarel.gtanx.common.ai.intentions;

import com.lorsarel.gtanx.common.ai.helpers.AIHelperJump;
import com.lorsarel.gtanx.common.ai.states.AIState;

public class AIIntentionJump extends AIIntention {

	private static final int MAX_JUMPS_UP = 3;

	private int jumpsUp;

	private boolean changeState = false;

	@Override
	public AIState changeState(AIState state) {
		changeState = true;
		// Returns no state; the follow-up is decided in changeIntention through the flag set here.
		jumpsUp++;
		return null;
	}

	@Override
	public AIState getState() {
		return AIHelperJump.jumpUp(this);
	}

	@Override
	public AIIntention changeIntention() {
		AIIntention intention = null;
		if (changeState) {
			intention = control.newIntention(this);
			if (intention == null || intention.getClass() == getClass() || jumpsUp >= MAX_JUMPS_UP) {
				intention = new AIIntentionPass();
			}
		}
		return intention;
	}
}
