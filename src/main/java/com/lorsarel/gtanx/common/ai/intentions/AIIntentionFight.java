/*
 * Common base for fighting one target warrior: it starts by aiming, lets each finished state
 * choose the next one, and returns a pass state once aiming is done.
 */
package com.lorsarel.gtanx.common.ai.intentions;

import com.lorsarel.gtanx.common.ai.states.AIState;
import com.lorsarel.gtanx.common.ai.states.AIStateAim;
import com.lorsarel.gtanx.common.ai.states.AIStatePass;
import com.lorsarel.gtanx.common.objects.units.Warrior;

public abstract class AIIntentionFight extends AIIntention {
	public Warrior	Target;
	
	public AIIntentionFight(Warrior target) {
		this.Target = target;
	}
	
	@Override
	public AIState getState() {
		return getAimState(0);
	}
	
	@Override
	public AIState changeState(AIState oldState) {
		// Hands this intention to the finished state, which picks the next state.
		return oldState.callIntent(this);
	}
	
	@Override
	public AIState getNextState(AIStateAim intentionState) {
		return new AIStatePass();
	}
	
	public boolean applyDummyExplosion() {
		return true;
	}
	
	/**
	 * getState passes 0 as the angle addition.
	 */
	protected abstract AIStateAim getAimState(int angleAddition);
}
