/*
 * Fires a prepared aim in steps, one per update: an idle first update, then adjusting until the
 * aim reports it is ready, then a single shot, then a done state.
 */
package com.lorsarel.gtanx.common.ai.states;

import com.lorsarel.gtanx.common.ai.aim.AIAim;
import com.lorsarel.gtanx.common.ai.intentions.AIIntention;

public class AIStateShoot extends AIState {

	private static final int STATE_NONE = 0;
	private static final int STATE_ADJUST = 1;
	private static final int STATE_ACTION = 2;

	/**
	 * The state value only grows, so the shot fires once; it goes through NONE, ADJUST and ACTION
	 * to 3, which returns done.
	 */
	private int state = STATE_NONE;

	private AIAim aim;

	public AIStateShoot(AIAim aim) {
		this.aim = aim;
	}

	@Override
	protected void prepare() {

	}

	@Override
	public AIState update(float dt) {
		switch (state) {
			case STATE_NONE:
				state++;
				break;

			case STATE_ADJUST: {
				if (aim.adjust(dt)) {
					state++;
				}
				break;
			}

			case STATE_ACTION: {
				state++;
				aim.makeShot(aiControl);
				break;
			}

			default:
				return new AIStateDone();
		}

		return null;
	}

	@Override
	public AIState callIntent(AIIntention intention) {
		throw new RuntimeException("Not supported");
	}
}
