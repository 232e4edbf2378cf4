/*
 * Kamikaze controller: it supplies the kamikaze aim model and intention, and it forbids firing
 * outright.
 */
package com.lorsarel.gtanx.common.logic.control.ai;

import com.lorsarel.gtanx.common.ai.aim.models.AIAimModel;
import com.lorsarel.gtanx.common.ai.aim.models.AIAimModelKamikaze;
import com.lorsarel.gtanx.common.ai.helpers.AIHelperIntention;
import com.lorsarel.gtanx.common.ai.intentions.AIIntention;

public class AIWarriorControlKamikaze extends AIWarriorControlUnit {
	@Override
	public AIAimModel getPowderAimModel() {
		return new AIAimModelKamikaze();
	}

	@Override
	public AIIntention newIntention(AIIntention oldIntention) {
		return AIHelperIntention.getKamikazeIntention(warrior);
	}
	
	@Override
	public final void makeFire(float power, int misFlag) {
		// Any AI state that tries to fire through this control stops the game with this exception,
		// so kamikaze states must act in some other way.
		throw new RuntimeException("!!! IMPOSSIBLE !!");
	}
}
