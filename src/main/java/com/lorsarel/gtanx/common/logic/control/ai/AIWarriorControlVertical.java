package com.lorsarel.gtanx.common.logic.control.ai;

import com.lorsarel.gtanx.common.ai.aim.models.AIAimModel;
import com.lorsarel.gtanx.common.ai.aim.models.AIModelVerticalRay;
import com.lorsarel.gtanx.common.ai.helpers.AIHelperIntention;
import com.lorsarel.gtanx.common.ai.intentions.AIIntention;

/**
 * Vertical bot: vertical-ray aim model, with an intention built from the warrior alone.
 */
public class AIWarriorControlVertical extends AIWarriorControlUnit {
	@Override
	public AIAimModel getPowderAimModel() {
		return new AIModelVerticalRay();
	}

	@Override
	public AIIntention newIntention(AIIntention oldIntention) {
		return AIHelperIntention.getVerticalIntention(warrior);
	}
}
