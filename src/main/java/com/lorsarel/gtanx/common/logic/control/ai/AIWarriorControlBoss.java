/*
 * Boss controller: it takes its intention and aim model from boss-specific helpers and steps the
 * current AI state each frame after the shared camera logic.
 */
package com.lorsarel.gtanx.common.logic.control.ai;

import com.lorsarel.gtanx.common.ai.aim.models.AIAimModel;
import com.lorsarel.gtanx.common.ai.aim.models.AIAimModelBoss;
import com.lorsarel.gtanx.common.ai.helpers.AIHelperIntention;
import com.lorsarel.gtanx.common.ai.intentions.AIIntention;
import com.lorsarel.gtanx.common.ai.states.AIState;

public class AIWarriorControlBoss extends AIWarriorControl {
	
	@Override
	public AIIntention newIntention(AIIntention oldIntention) {
		return AIHelperIntention.getBossIntention(warrior);
	}
	
	@Override
	public AIAimModel getPowderAimModel() {
		return new AIAimModelBoss();
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		
		// A non-null result replaces the current state, and it is initialized before it is stored;
		// the boss never re-queries its intention here.
		AIState newState = state.update(delta);
		if (newState != null) {
			newState.initialize(this, aiLogic, warrior);
			state = newState;
		}
	}

}
