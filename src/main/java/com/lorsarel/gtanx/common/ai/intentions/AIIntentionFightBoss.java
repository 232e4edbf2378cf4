/*
 * Boss fight intention: it starts in a fly state, and after the flight it aims with zero angle
 * addition, after which the inherited aim handling returns a pass state.
 */
package com.lorsarel.gtanx.common.ai.intentions;

import com.lorsarel.gtanx.common.ai.states.AIState;
import com.lorsarel.gtanx.common.ai.states.AIStateAim;
import com.lorsarel.gtanx.common.ai.states.move.AIStateFly;
import com.lorsarel.gtanx.common.objects.units.Warrior;

public class AIIntentionFightBoss extends AIIntentionFight {

	public AIIntentionFightBoss(Warrior target) {
		super(target);
	}
	
	@Override
	public AIState getState() {
		return new AIStateFly(this);
	}
	
	@Override
	public AIState getNextState(AIStateFly intentionState) {
		return getAimState(0);
	}
	
	protected AIStateAim getAimState(int angleAddition) {
		// Ignores angleAddition and always aims with 0.
		return new AIStateAim(this, 0);
	}
}
