/*
 * Walks toward a teleport and stops once the warrior's position jumps at least 20 units in one
 * frame or the walk ends. After stopping, it hands control back to the intention once the body has
 * settled.
 */
package com.lorsarel.gtanx.common.ai.states.move;

import com.lorsarel.gtanx.common.ai.intentions.AIIntentionGetTeleport;
import com.lorsarel.gtanx.common.ai.states.AIState;
import com.lorsarel.gtanx.common.utils.DistanceHelper;

import net.garmenia.raw.math.Vector2f;

public class AIStateMoveTeleport extends AIStateMove
{
	private static final float MIN_TELEPORT_DISTANCE = 20f;
	private static final int STATE_TELEPORT_MOVING = 0;
	private static final int STATE_TELEPORT_STOPPING = 1;

	/**
	 * Last frame's position, used to detect a sudden jump. These fields are separate from the
	 * parent's private stuck-check fields.
	 */
	private float lastX;
	private float lastY;

	private int state = STATE_TELEPORT_MOVING;

	public AIStateMoveTeleport(AIIntentionGetTeleport intention)
	{
		super(intention);
	}

	@Override
	protected void prepare()
	{
		Vector2f pos = warrior.WarriorBody.Position;
		lastX = pos.X;
		lastY = pos.Y;
	}

	@Override
	public AIState update(float dt)
	{
		super.update(dt);

		Vector2f pos = warrior.WarriorBody.Position;
		float x = pos.X;
		float y = pos.Y;

		if (state == STATE_TELEPORT_MOVING)
		{
			// A teleport or a finished walk both lead to the same stop, followed by waiting for
			// physics to settle.
			if (isTeleported(x, y) || updateMove(dt))
			{
				stop();
				state = STATE_TELEPORT_STOPPING;
			}
		}
		else
		{
			if (updateMove(dt))
			{
				return intention.changeState(this);
			}
		}

		// Updated every frame, so isTeleported measures only the jump since the previous frame.
		lastX = x;
		lastY = y;

		return null;
	}

	private boolean isTeleported(float x, float y)
	{
		float dx = DistanceHelper.getDistance(x, lastX);
		float dy = Math.abs(y - lastY);

		// Either axis alone reaching 20 units counts. For example, a 25-unit vertical jump with no
		// horizontal change is a teleport.
		return dx >= MIN_TELEPORT_DISTANCE || dy >= MIN_TELEPORT_DISTANCE;
	}
}
