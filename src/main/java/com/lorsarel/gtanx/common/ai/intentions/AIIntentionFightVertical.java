/*
 * Fights a target by checking whether π/2 lies strictly between the tank's min and max angles once
 * the body's absolute rotation is added to both. If it does, the intention aims with direction 0;
 * otherwise it jumps up. Each finished jump counts as an action, and after two the turn is passed.
 */
package com.lorsarel.gtanx.common.ai.intentions;

import com.lorsarel.gtanx.common.ai.helpers.AIHelperJump;
import com.lorsarel.gtanx.common.ai.states.AIState;
import com.lorsarel.gtanx.common.ai.states.AIStateAim;
import com.lorsarel.gtanx.common.ai.states.AIStatePass;
import com.lorsarel.gtanx.common.ai.states.move.AIStateJump;
import com.lorsarel.gtanx.common.ai.states.move.AIStateJumpUp;
import com.lorsarel.gtanx.common.objects.init.TanxMatter;
import com.lorsarel.gtanx.common.objects.units.Warrior;

public class AIIntentionFightVertical extends AIIntentionFight {

	private static final int MAX_ACTIONS = 2;

	private int actions;

	public AIIntentionFightVertical(Warrior target) {
		super(target);
	}

	@Override
	public AIState getNextState(AIStateJump state) {
		return processJump();
	}

	@Override
	public AIState getNextState(AIStateJumpUp state) {
		return processJump();
	}

	private AIState processJump() {
		actions++;
		// For example, the first jump makes actions 1, below 2, so the state is recomputed; the
		// second makes it 2 and the turn passes.
		return actions < MAX_ACTIONS ? getState() : new AIStatePass();
	}

	@Override
	protected AIStateAim getAimState(int dir) {
		return new AIStateAim(this, 0);
	}

	@Override
	public AIState getState() {
		TanxMatter matter = Warrior.TankMatter;
		float rot = Math.abs(Warrior.WarriorBody.Rotation);
		// For example, MinAngle 0.5, MaxAngle 1.2 and rotation -0.2 give 0.7 and 1.4; 1.4 is not
		// above π/2 ≈ 1.571, so the warrior jumps up instead of aiming.
		boolean aim = matter.MinAngle + rot < (float) (Math.PI / 2) && matter.MaxAngle + rot > (float) (Math.PI / 2);
		return aim ? getAimState(0) : AIHelperJump.jumpUp(this);
	}
}
