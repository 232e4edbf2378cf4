/*
 * Runs an aim until it reports a result. The first update creates the aim for the fight target,
 * and later updates feed it time until its update returns true, after which its AimState picks the
 * next state. A ready shot leads to shooting, unless the body rotation has changed since
 * construction, in which case the state waits for the warrior to settle. Having nothing to shoot
 * at hands control back to the intention.
 */
package com.lorsarel.gtanx.common.ai.states;

import com.lorsarel.gtanx.common.ai.aim.AIAim;
import com.lorsarel.gtanx.common.ai.aim.AIAimPowder;
import com.lorsarel.gtanx.common.ai.intentions.AIIntention;
import com.lorsarel.gtanx.common.ai.intentions.AIIntentionFight;
import com.lorsarel.gtanx.common.objects.units.Warrior;

public class AIStateAim extends AIStateIntention {

	private float startAngle;
	private int dir;

	protected AIAim aim;

	public AIStateAim(AIIntentionFight intention, int dir) {
		super(intention);
		this.startAngle = intention.Warrior.WarriorBody.Rotation;
		this.dir = dir;
	}

	@Override
	protected void prepare() {
	}

	@Override
	public AIState update(float dt) {
		// With no target the aim stays null, so selection is retried on every update.
		if (aim == null) {
			selectAim();
		} else if (aim != null && aim.update(dt)) {
			switch (aim.AimState) {
				// shot is ready
				case 1: {
					if (startAngle != intention.Warrior.WarriorBody.Rotation) {
						return new AIStateAimWait(intention);
					} else {
						return new AIStateShoot(aim);
					}
				}

				// nothing to shoot at
				case 2: {
					return intention.changeState(this);
				}
			}

			// Any other AimState after completion is unexpected and stops with an exception.
			throw new RuntimeException();
		}

		return super.update(dt);
	}

	private void selectAim() {
		// The cast holds because the constructor accepts only an AIIntentionFight.
		Warrior target = ((AIIntentionFight) intention).Target;
		if (target != null) {
			aim = createAim();
			aim.initialize(target, warrior, aiLogic, (AIIntentionFight) intention);
		}
	}

	protected AIAim createAim() {
		return new AIAimPowder(aiControl, dir);
	}

	@Override
	public AIState callIntent(AIIntention intention) {
		return intention.getNextState(this);
	}

	public final boolean makeAnyShot() {
		return aim.makeAnyShot();
	}
}
