/*
 * Miner fight intention: it aims with no angle addition, and when aiming ends it asks the aim
 * state for any shot, returning null if one was made and a pass state otherwise.
 */
package com.lorsarel.gtanx.common.ai.intentions;

import com.lorsarel.gtanx.common.ai.states.AIState;
import com.lorsarel.gtanx.common.ai.states.AIStateAim;
import com.lorsarel.gtanx.common.objects.units.Warrior;

public class AIIntentionFightMiner extends AIIntentionFight {

	public AIIntentionFightMiner(Warrior target) {
		super(target);
	}
	
	@Override
	public AIState getNextState(AIStateAim intentionState) {
		boolean mined = intentionState.makeAnyShot();
		return mined ? null : super.getNextState(intentionState);
	}
	
	@Override
	protected AIStateAim getAimState(int angleAddition) {
		return new AIStateAim(this, 0);
	}
}
