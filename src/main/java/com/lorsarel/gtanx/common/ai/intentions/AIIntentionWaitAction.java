/*
 * Idles with a done state. When actions are allowed, it asks the control for a new intention only
 * once the warrior has no current action and is resting; otherwise it keeps waiting by returning
 * null.
 */
package com.lorsarel.gtanx.common.ai.intentions;

import com.lorsarel.gtanx.common.ai.states.AIState;
import com.lorsarel.gtanx.common.ai.states.AIStateDone;

public class AIIntentionWaitAction extends AIIntention {

	private boolean mayDoActions;

	public AIIntentionWaitAction(boolean mayDoActions) {
		this.mayDoActions = mayDoActions;
	}

	@Override
	public AIIntention changeIntention() {
		return mayDoActions && Warrior.Action == null && Warrior.isResting() ? control.newIntention(this) : null;
	}

	@Override
	public AIState changeState(AIState state) {
		throw new RuntimeException("!!! IMPOSSIBLE !!");
	}

	@Override
	public AIState getState() {
		return new AIStateDone();
	}
}
