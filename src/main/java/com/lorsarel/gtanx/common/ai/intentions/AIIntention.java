/*
 * Base for an AI warrior's intention: it supplies a first state, hands back a next state whenever
 * a state ends, and may name a replacement intention. Each getNextState overload takes one state
 * type. Every default overload reports an error and returns a pass state, so a subclass overrides
 * only the overloads for the states it creates.
 */
package com.lorsarel.gtanx.common.ai.intentions;

import com.lorsarel.gtanx.common.ai.states.AIState;
import com.lorsarel.gtanx.common.ai.states.AIStateAim;
import com.lorsarel.gtanx.common.ai.states.AIStatePass;
import com.lorsarel.gtanx.common.ai.states.move.AIStateFly;
import com.lorsarel.gtanx.common.ai.states.move.AIStateJump;
import com.lorsarel.gtanx.common.ai.states.move.AIStateJumpUp;
import com.lorsarel.gtanx.common.ai.states.move.AIStateMove;
import com.lorsarel.gtanx.common.ai.states.move.AIStateTakeBonusMove;
import com.lorsarel.gtanx.common.logic.control.ai.AIWarriorControl;
import com.lorsarel.gtanx.common.objects.units.ComputerWarrior;
import com.lorsarel.gtanx.statistics.FlurryManager;

public abstract class AIIntention {
	
	public ComputerWarrior Warrior;
	protected AIWarriorControl control;
	
	/**
	 * Subclasses read Warrior when they build states, so this must run before getState or
	 * changeState.
	 */
	public final void initialize(ComputerWarrior warrior, AIWarriorControl control) {
		this.Warrior = warrior;
		this.control = control;
	}
	
	public abstract AIState getState();
	
	public abstract AIState changeState(AIState oldState);
	
	/**
	 * Null means the intention stays in charge; a subclass returns another intention to hand
	 * control to it.
	 */
	public AIIntention changeIntention() {
		return null;
	}
	
	public AIState getNextState(AIStateAim intentionState) {
		return getBugState();
	}
	
	public AIState getNextState(AIStateMove intentionState) {
		return getBugState();
	}
	
	public AIState getNextState(AIStateJump intentionState) {
		return getBugState();
	}
	
	public AIState getNextState(AIStateJumpUp intentionState) {
		return getBugState();
	}
	
	public AIState getNextState(AIStateFly intentionState) {
		return getBugState();
	}
	
	public AIState getNextState(AIStateTakeBonusMove intentionState) {
		return getBugState();
	}
	
	/**
	 * Fallback for a state that this intention does not handle: it reports a RuntimeException
	 * through FlurryManager without throwing it, then continues with a new AIStatePass.
	 */
	private AIState getBugState() {
		Exception exception = new RuntimeException("Not supported");
		FlurryManager.error(exception);
		
		return new AIStatePass();
	}
}
