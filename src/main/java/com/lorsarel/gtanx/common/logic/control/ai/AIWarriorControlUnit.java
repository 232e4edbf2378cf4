/*
 * Base for the unit controllers: after the shared camera logic, each frame it lets the intention
 * switch itself and then moves on the AI state.
 */
package com.lorsarel.gtanx.common.logic.control.ai;

import com.lorsarel.gtanx.common.ai.intentions.AIIntention;
import com.lorsarel.gtanx.common.ai.states.AIState;
import com.lorsarel.gtanx.common.objects.units.ComputerWarrior;

abstract class AIWarriorControlUnit extends AIWarriorControl {

	@Override
	public void update(float delta) {
		super.update(delta);
		
		// A new intention takes priority; its state replaces the current one, and the old state is
		// not updated that frame.
		AIIntention intention = this.intention.changeIntention();
		AIState nextState;
		if (intention != null) {
			intention.initialize((ComputerWarrior)warrior, this);
			this.intention = intention;
			nextState = intention.getState();
		}
		else {
			nextState = state.update(delta);
		}
		
		// Whichever way it was found, a non-null next state is initialized before it becomes
		// current.
		if (nextState != null) {
			nextState.initialize(this, aiLogic, warrior);
			state = nextState;
		}
	}
	
}
