/*
 * Drives the warrior to a bonus while the bonus stays valid, trying up to three moves toward it
 * and then up to two jumps. A jump is first aimed at the bonus and otherwise is a plain jump out
 * in the same direction. Each finished move or jump calls back through callIntent into a counting
 * getNextState, which recomputes the next step. When the bonus is invalid or no step is found, it
 * returns a done state and flags changeIntention, which asks the control for a new intention or
 * passes. FailedBonuses is only stored here.
 */
package com.lorsarel.gtanx.common.ai.intentions;

import com.lorsarel.gtanx.common.ai.helpers.AIHelperJump;
import com.lorsarel.gtanx.common.ai.helpers.AIHelperMove;
import com.lorsarel.gtanx.common.ai.states.AIState;
import com.lorsarel.gtanx.common.ai.states.AIStateDone;
import com.lorsarel.gtanx.common.ai.states.move.AIStateJump;
import com.lorsarel.gtanx.common.ai.states.move.AIStateTakeBonusMove;
import com.lorsarel.gtanx.common.objects.bonuses.Bonus;
import com.lorsarel.gtanx.common.utils.DistanceHelper;

public class AIIntentionTakeBonus extends AIIntention {

	public Bonus[] FailedBonuses;
	public Bonus Bonus;

	private boolean changeIntention;

	private int moves;
	private int jumps;

	public AIIntentionTakeBonus(Bonus[] failedBonuses, Bonus bonus) {
		FailedBonuses = failedBonuses;
		Bonus = bonus;
	}

	@Override
	public AIState getState() {
		return getNextState();
	}

	@Override
	public AIState changeState(AIState state) {
		return state.callIntent(this);
	}

	@Override
	public AIState getNextState(AIStateJump state) {
		jumps++;
		return getNextState();
	}

	@Override
	public AIState getNextState(AIStateTakeBonusMove state) {
		moves++;
		return getNextState();
	}

	private AIState getNextState() {
		if (Bonus.IsValid) {
			// A directional distance of zero or more gives code 2 and a negative one gives 1, so
			// standing exactly at the bonus's X yields 2.
			int direction = DistanceHelper.getDirectionDistance(Warrior.WarriorBody.Position.X, Bonus.ObstacleBody.Position.X) >= 0 ? 2 : 1;

			// Moves are counted only when a move state finishes, so after three moves, or when no
			// bonus position is found, jumping is tried instead.
			if (moves < 3) {
				AIStateTakeBonusMove tbmState = AIHelperMove.getBonusPosition(this, direction);
				if (tbmState != null) {
					return tbmState;
				}
			}

			if (jumps < 2) {
				AIState state = AIHelperJump.jumpBonus(this, direction);
				if (state != null) {
					return state;
				}

				// If no bonus jump exists, this falls back to a jump out in the same direction;
				// both kinds of jump share the two-jump limit.
				state = AIHelperJump.jumpOut(this, null, direction);
				if (state != null) {
					return state;
				}
			}
		}

		changeIntention = true;
		return new AIStateDone();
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
