/*
 * Gets the warrior away from lava by trying a move to an out position once and then a jump out
 * once. After either has run, the intention finishes as soon as the warrior is no longer near
 * lava. Finished states call back through callIntent into the counting getNextState overloads,
 * which recompute the next step. When it is finished, changeIntention asks the control for a
 * follow-up and falls back to a pass.
 */
package com.lorsarel.gtanx.common.ai.intentions;

import com.lorsarel.gtanx.common.ai.helpers.AIHelperJump;
import com.lorsarel.gtanx.common.ai.helpers.AIHelperMove;
import com.lorsarel.gtanx.common.ai.states.AIState;
import com.lorsarel.gtanx.common.ai.states.AIStateDone;
import com.lorsarel.gtanx.common.ai.states.move.AIStateJump;
import com.lorsarel.gtanx.common.ai.states.move.AIStateMove;

public class AIIntentionMoveOut extends AIIntention {

	private boolean changeIntention;

	private int moves;
	private int jumps;

	@Override
	public AIState getState() {
		return getNextState();
	}

	private AIState getNextState() {
		// This check runs only after at least one move or jump, so the first call still tries to
		// act even if the warrior is already clear of lava.
		if (moves != 0 || jumps != 0) {
			if (!AIHelperMove.isWarriorNearLava(Warrior)) {
				changeIntention = true;
				return new AIStateDone();
			}
		}

		if (moves == 0) {
			AIState state = AIHelperMove.getMoveOutPosition(this);
			if (state != null) {
				return state;
			}
		}

		// This is reached when no move position was found or a move has already finished.
		if (jumps == 0) {
			AIStateJump state = AIHelperJump.jumpOut(this, null, 3);
			if (state != null) {
				return state;
			}
		}

		// The move and the jump have each been used or are unavailable, so the intention gives up.
		changeIntention = true;
		return new AIStateDone();
	}

	@Override
	public AIState changeState(AIState state) {
		return state.callIntent(this);
	}

	@Override
	public AIState getNextState(AIStateMove state) {
		moves++;
		return getNextState();
	}

	@Override
	public AIState getNextState(AIStateJump state) {
		jumps++;
		return getNextState();
	}

	@Override
	public AIIntention changeIntention() {
		AIIntention intention = null;
		if (changeIntention) {
			intention = control.newIntention(this);
			if (intention == null) {
				intention = new AIIntentionPass();
			}
		}
		return intention;
	}
}
