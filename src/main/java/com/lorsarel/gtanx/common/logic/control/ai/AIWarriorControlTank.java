/*
 * Tank controller: it supplies the tank aim model and a tank intention built with the help of the
 * previous one.
 */
package com.lorsarel.gtanx.common.logic.control.ai;

import com.lorsarel.gtanx.common.ai.aim.models.AIAimModel;
import com.lorsarel.gtanx.common.ai.aim.models.AIAimModelTank;
import com.lorsarel.gtanx.common.ai.helpers.AIHelperIntention;
import com.lorsarel.gtanx.common.ai.intentions.AIIntention;

public class AIWarriorControlTank extends AIWarriorControlUnit {
	@Override
	public AIAimModel getPowderAimModel() {
		return new AIAimModelTank();
	}

	@Override
	public AIIntention newIntention(AIIntention oldIntention) {
		// Meat units use the same helper call, so they differ from tanks only in aim model.
		return AIHelperIntention.getTankIntention(oldIntention, warrior);
	}
}
