/*
 * Moves the warrior toward a teleport's X position, with the heading taken from the sign of the
 * directional distance. Any state change after that ends the turn with a pass.
 */
package com.lorsarel.gtanx.common.ai.intentions;

import com.lorsarel.gtanx.common.ai.states.AIState;
import com.lorsarel.gtanx.common.ai.states.AIStatePass;
import com.lorsarel.gtanx.common.ai.states.move.AIStateMoveTeleport;
import com.lorsarel.gtanx.common.objects.TeleportObject;
import com.lorsarel.gtanx.common.utils.DistanceHelper;

public class AIIntentionGetTeleport extends AIIntention {

	private TeleportObject teleport;

	public AIIntentionGetTeleport(TeleportObject teleport) {
		this.teleport = teleport;
	}

	@Override
	public AIState getState() {
		AIStateMoveTeleport state = new AIStateMoveTeleport(this);
		float desX = teleport.X;
		float dir = DistanceHelper.getDirectionDistance(Warrior.WarriorBody.Position.X, desX);
		// A directional distance of exactly zero maps to -1, so standing on the teleport's X still
		// gives a negative heading.
		state.setDestination(desX, dir > 0 ? 1 : -1);
		return state;
	}

	@Override
	public AIState changeState(AIState state) {
		return new AIStatePass();
	}
}
