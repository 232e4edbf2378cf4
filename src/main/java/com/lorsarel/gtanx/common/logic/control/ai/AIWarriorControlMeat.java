/*
 * Meat unit controller: it supplies its own aim model and reuses the tank intention logic.
 */
package com.lorsarel.gtanx.common.logic.control.ai;

import com.lorsarel.gtanx.common.ai.aim.models.AIAimModel;
import com.lorsarel.gtanx.common.ai.aim.models.AIAimModelMeat;
import com.lorsarel.gtanx.common.ai.helpers.AIHelperIntention;
import com.lorsarel.gtanx.common.ai.intentions.AIIntention;

public class AIWarriorControlMeat extends AIWarriorControlUnit {
	@Override
	public AIAimModel getPowderAimModel() {
		return new AIAimModelMeat();
	}

	@Override
	public AIIntention newIntention(AIIntention oldIntention) {
		// The old intention is passed on so the helper can base the new one on it, unlike the
		// cannon, miner and vertical controllers.
		return AIHelperIntention.getTankIntention(oldIntention, warrior);
	}
}
