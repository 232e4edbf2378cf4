/*
 * Miner controller: it supplies the miner aim model and a miner intention.
 */
package com.lorsarel.gtanx.common.logic.control.ai;

import com.lorsarel.gtanx.common.ai.aim.models.AIAimModel;
import com.lorsarel.gtanx.common.ai.aim.models.AIModelMiner;
import com.lorsarel.gtanx.common.ai.helpers.AIHelperIntention;
import com.lorsarel.gtanx.common.ai.intentions.AIIntention;

public class AIWarriorControlMiner extends AIWarriorControlUnit {
	@Override
	public AIAimModel getPowderAimModel() {
		return new AIModelMiner();
	}

	@Override
	public AIIntention newIntention(AIIntention oldIntention) {
		// The previous intention is ignored; each call builds the intention from the warrior
		// alone.
		return AIHelperIntention.getMinerIntention(warrior);
	}
}
