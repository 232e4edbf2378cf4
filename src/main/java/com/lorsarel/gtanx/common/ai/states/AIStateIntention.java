/*
 * Base for states that keep the intention which created them, so they can use it for callbacks and
 * follow-up states.
 */
package com.lorsarel.gtanx.common.ai.states;

import com.lorsarel.gtanx.common.ai.intentions.AIIntention;

public abstract class AIStateIntention extends AIState {

	protected AIIntention intention;

	public AIStateIntention(AIIntention intention) {
		this.intention = intention;
	}
}
