/*
 * Cannon controller: it supplies the cannon aim model and asks the intention helper for a cannon
 * intention, ignoring any previous intention.
 */
package com.lorsarel.gtanx.common.logic.control.ai;

import com.lorsarel.gtanx.common.ai.aim.models.AIAimModel;
import com.lorsarel.gtanx.common.ai.aim.models.AIAimModelCannon;
import com.lorsarel.gtanx.common.ai.helpers.AIHelperIntention;
import com.lorsarel.gtanx.common.ai.intentions.AIIntention;

/**
 * The per-frame intention and state stepping comes from AIWarriorControlUnit.
 */
public class AIWarriorControlCannon extends AIWarriorControlUnit {
	@Override
	public AIAimModel getPowderAimModel() {
		return new AIAimModelCannon();
	}

	@Override
	public AIIntention newIntention(AIIntention oldIntention) {
		return AIHelperIntention.getCannonIntention(warrior);
	}
}
