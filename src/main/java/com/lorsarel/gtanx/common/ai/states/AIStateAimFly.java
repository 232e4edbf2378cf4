/*
 * An aim state that uses the fly variant of the powder aim, always with direction 0 whatever dir
 * the constructor was given.
 */
package com.lorsarel.gtanx.common.ai.states;

import com.lorsarel.gtanx.common.ai.aim.AIAim;
import com.lorsarel.gtanx.common.ai.aim.AIAimPowderFly;
import com.lorsarel.gtanx.common.ai.intentions.AIIntentionFight;

public class AIStateAimFly extends AIStateAim {

	public AIStateAimFly(AIIntentionFight intention, int dir) {
		super(intention, dir);
	}

	@Override
	protected AIAim createAim() {
		return new AIAimPowderFly(aiControl, 0);
	}
}
