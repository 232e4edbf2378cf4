/*
 * Static fight intention that only aims, with no angle addition, and rights itself with a jump up.
 * After an aim state it shoots if it can. If it cannot shoot and has not jumped yet, a tilt past
 * 60 degrees triggers a jump up. Each finished jump returns to aiming.
 */
package com.lorsarel.gtanx.common.ai.intentions;

import com.lorsarel.gtanx.common.ai.helpers.AIHelperJump;
import com.lorsarel.gtanx.common.ai.states.AIState;
import com.lorsarel.gtanx.common.ai.states.AIStateAim;
import com.lorsarel.gtanx.common.ai.states.AIStatePass;
import com.lorsarel.gtanx.common.ai.states.move.AIStateJump;
import com.lorsarel.gtanx.common.ai.states.move.AIStateJumpUp;
import com.lorsarel.gtanx.common.objects.units.Warrior;

public class AIIntentionFightStatic extends AIIntentionFight {

	private static final int	MAX_ACTIONS = 2;
	
	/**
	 * Starts at 0 and only goes down, by one per finished jump; aim handling allows a jump up only
	 * while it is still 0.
	 */
	private int actions;
	
	public AIIntentionFightStatic(Warrior target) {
		super(target);
	}
	
	@Override
	public AIState getNextState(AIStateJump intentionState) {
		return processJump();
	}
	
	@Override
	public AIState getNextState(AIStateJumpUp intentionState) {
		return processJump();
	}
	
	private AIState processJump() {
		this.actions--;
		
		// actions is never positive, so this always returns getState; e.g. after the first jump it
		// is -1, which is below 2.
		return (this.actions < MAX_ACTIONS) ? getState() : new AIStatePass();
	}
	
	@Override
	public AIState getNextState(AIStateAim intentionState) {
		boolean mined = intentionState.makeAnyShot();
		AIState state;
		
		if (mined) {
			state = null;
		} else {
			// jump up when tilted more than 60 degrees
			if (this.actions == 0 && Math.abs(Warrior.WarriorBody.Rotation) > 1.0471976f) {
				state = AIHelperJump.jumpUp(this);
			} else {
				state = super.getNextState(intentionState);
			}
		}
		
		return state;
	}
	
	@Override
	protected AIStateAim getAimState(int angleAddition) {
		return new AIStateAim(this, 0);
	}
}
