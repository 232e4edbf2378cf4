/*
 * Move state that saves the warrior's starting position. Each frame it runs the parent's shared
 * walk logic and hands control back to the intention once that walk reports it has come to rest.
 */
package com.lorsarel.gtanx.common.ai.states.move;

import com.lorsarel.gtanx.common.ai.intentions.AIIntention;
import com.lorsarel.gtanx.common.ai.states.AIState;

import net.garmenia.raw.math.Vector2f;

public class AIStateChangePosition extends AIStateMove
{
	public final float startPosX;
	public final float startPosY;

	public AIStateChangePosition(AIIntention aIIntention)
	{
		super(aIIntention);

		Vector2f pos = aIIntention.Warrior.WarriorBody.Position;
		startPosX = pos.X;
		startPosY = pos.Y;
	}

	@Override
	protected void prepare()
	{
	}

	@Override
	public void setDestination(float destinationX, int directionX)
	{
		super.setDestination(destinationX, directionX);

		// A zero direction means there is nowhere to walk, so the base machine jumps straight to
		// its stopping step.
		if (directionX == 0)
		{
			stop();
		}
	}

	@Override
	public AIState update(float dt)
	{
		super.update(dt);

		boolean res = updateMove(dt);
		return res ? intention.changeState(this) : null;
	}
}
