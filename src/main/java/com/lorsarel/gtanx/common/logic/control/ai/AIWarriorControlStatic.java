/*
 * Controls a computer warrior with a cannon aim model and cannon intentions. Each update runs the
 * base update first, then asks the current intention for a replacement. A new intention is bound
 * to the warrior and this controller, becomes current, and supplies the next state. Otherwise the
 * current state's update may return a successor. Any new state is initialized with this
 * controller, aiLogic and the warrior before it replaces the old one.
 */
package com.lorsarel.gtanx.common.logic.control.ai;

import com.lorsarel.gtanx.common.ai.aim.models.AIAimModel;
import com.lorsarel.gtanx.common.ai.aim.models.AIAimModelCannon;
import com.lorsarel.gtanx.common.ai.helpers.AIHelperIntention;
import com.lorsarel.gtanx.common.ai.intentions.AIIntention;
import com.lorsarel.gtanx.common.ai.states.AIState;
import com.lorsarel.gtanx.common.objects.units.ComputerWarrior;

public class AIWarriorControlStatic extends AIWarriorControl {

	@Override
	public AIAimModel getPowderAimModel() {
		return new AIAimModelCannon();
	}

	@Override
	public void update(float delta) {
		super.update(delta);

		AIState state;

		AIIntention intention = this.intention.changeIntention();
		if (intention != null) {
			ComputerWarrior warrior = (ComputerWarrior) this.warrior;
			intention.initialize(warrior, this);
			this.intention = intention;
			state = intention.getState();
		} else {
			state = this.state.update(delta);
		}

		if (state != null) {
			state.initialize(this, aiLogic, warrior);
			this.state = state;
		}
	}

	@Override
	public AIIntention newIntention(AIIntention oldIntention) {
		return AIHelperIntention.getCannonIntention(warrior);
	}
}
