/*
 * Base for AI steps. initialize wires in the control, the logic and the warrior and then calls
 * prepare. update accumulates elapsed time, and callIntent dispatches back to the matching
 * intention overload.
 */
package com.lorsarel.gtanx.common.ai.states;

import com.lorsarel.gtanx.common.ai.intentions.AIIntention;
import com.lorsarel.gtanx.common.logic.AILogic;
import com.lorsarel.gtanx.common.logic.control.ai.AIWarriorControl;
import com.lorsarel.gtanx.common.objects.units.Warrior;

public abstract class AIState {

	protected AILogic aiLogic;
	protected AIWarriorControl aiControl;

	protected Warrior warrior;

	protected float time;

	public void initialize(AIWarriorControl aiControl, AILogic aiLogic, Warrior warrior) {
		this.aiControl = aiControl;
		this.aiLogic = aiLogic;
		this.warrior = warrior;

		this.prepare();
	}

	protected abstract void prepare();

	public AIState update(float dt) {
		// Subclasses call this last, so time only grows on updates where they do not switch to
		// another state.
		time += dt;
		return null;
	}

	public final float getTime() {
		return time;
	}

	public abstract AIState callIntent(AIIntention intention);

	public final Warrior getWarrior() {
		return warrior;
	}
}
