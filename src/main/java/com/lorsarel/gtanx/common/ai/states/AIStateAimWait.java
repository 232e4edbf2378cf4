/*
 * Waits until physics has been inactive for half a second and then asks the intention for a fresh
 * state. The timer resets to zero whenever physics is active.
 */
package com.lorsarel.gtanx.common.ai.states;

import com.lorsarel.gtanx.common.ai.intentions.AIIntention;

public class AIStateAimWait extends AIStateIntention {

	public AIStateAimWait(AIIntention intention) {
		super(intention);
	}

	@Override
	protected void prepare() {

	}

	@Override
	public AIState update(float dt) {
		if (warrior.isPhysicsActive()) {
			time = 0;
		} else if (time >= 0.5f) {
			return intention.getState();
		}

		return super.update(dt);
	}

	@Override
	public AIState callIntent(AIIntention intention) {
		throw new RuntimeException("Not supported");
	}
}
