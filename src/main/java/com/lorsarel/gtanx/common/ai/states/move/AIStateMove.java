/*
 * Shared walking machine for move states: turn to face directionX, walk, slow to align near
 * destinationX, issue a stop, then wait for physics to settle. Subclasses call setDestination,
 * then updateMove each frame; updateMove returns true only when the warrior has fully stopped. A
 * subclass can call stop() at any time to skip to the stopping step. Walking also ends early if
 * the body barely moves over a one-second window.
 */
package com.lorsarel.gtanx.common.ai.states.move;

import com.lorsarel.gtanx.common.ai.intentions.AIIntention;
import com.lorsarel.gtanx.common.ai.states.AIState;
import com.lorsarel.gtanx.common.ai.states.AIStateIntention;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.math.Vector2f;

public abstract class AIStateMove extends AIStateIntention
{
	/**
	 * Compared with the squared displacement, so moving less than about 2.45 units in TIME_SPAN
	 * counts as stuck.
	 */
	private final static float DELTA_MOVE = 6f;
	private final static float TIME_SPAN = 1f;

	private final static float MIN_REDUCE_ANGLE = 0.2f;

	private final static int STATE_NONE = 0;
	private final static int STATE_WAITING = 1;
	private final static int STATE_MOVING = 2;
	private final static int STATE_ALIGNING = 3;
	private final static int STATE_STOPPING = 4;
	private final static int STATE_FINISHING = 5;

	/**
	 * Walking speed factor: 0.7 when the body starts on a platform, 1 otherwise.
	 */
	private float SpeedK;

	private float lastX;
	private float lastY;
	private float checkTime;

	private float destinationX;
	private int directionX;
	private int state = STATE_NONE;

	private float alignAngle;

	AIStateMove(AIIntention intention)
	{
		super(intention);

		if (intention.Warrior.WarriorBody.getTouchingPlatform() == null)
		{
			SpeedK = 1f;
		}
		else
		{
			SpeedK = 0.7f;
		}
	}

	public void setDestination(float destinationX, int directionX)
	{
		this.destinationX = destinationX;
		this.directionX = directionX;
	}

	protected final boolean updateMove(float dt)
	{
		boolean stopped = false;

		Vector2f pos = warrior.WarriorBody.Position;

		float posX = pos.X;
		float dist = DistanceHelper.getDistance(posX, destinationX);

		switch (state)
		{
			case STATE_NONE:
				// Turning around first, then waiting 0.35 s, gives the body time to flip before
				// driving.
				if (warrior.DirectionX != directionX)
				{
					warrior.changeDirection();
					state = STATE_WAITING;
					time = 0;
				}
				else
				{
					state = STATE_MOVING;
				}
				break;

			case STATE_WAITING:
				if (time > 0.35f)
				{
					time = 0;
					state = STATE_MOVING;
				}
				break;

			case STATE_MOVING:
				float distToAlign = getAlignDistance();
				// Aligning starts once the warrior is within getAlignDistance. It records the
				// signed tilt at that moment to judge whether alignment is improving.
				if (dist < distToAlign)
				{
					state = STATE_ALIGNING;
					alignAngle = warrior.DirectionX * warrior.WarriorBody.Rotation;
				}
				else if (!move(SpeedK, dt))
				{
					state = STATE_STOPPING;
				}
				break;

			case STATE_ALIGNING:
				// Within 3 units, or when movement is reported stuck, the walk ends.
				if (dist < 3 || !move(SpeedK, dt))
				{
					state = STATE_STOPPING;
				}
				else
				{
					float curRot = warrior.DirectionX * warrior.WarriorBody.Rotation;

					float da = curRot - alignAngle;
					// The tilt moved further in the same sign as it started, so alignment is
					// getting worse.
					if (alignAngle * da > 0) // stop if rotation is faraway
					{
						state = STATE_STOPPING;
					}

					if (Math.abs(curRot) <= 0.1f) // stop if we have done aligning
					{
						state = STATE_STOPPING;
					}
				}
				break;

			case STATE_STOPPING:
				// The zero move is sent once. Later frames only poll physics in FINISHING.
				stop(dt);
				state = STATE_FINISHING;
				break;

			case STATE_FINISHING:
			default:
				if (!warrior.isPhysicsActive())
				{
					stopped = true;
				}
				break;
		}

		return stopped;
	}

	/**
	 * Base distance is 15. A forward tilt above 0.1 widens it, for example tilt 0.44 gives 15 *
	 * sqrt(1.44) = 18. A level body on a platform narrows it to 10.
	 */
	protected float getAlignDistance()
	{
		float distToAlign = 15f;

		final float ang = warrior.WarriorBody.Rotation * warrior.DirectionX;
		if (ang > 0.1f)
		{
			distToAlign *= MathNative.sqrt(1f + ang);
		}
		else
		{
			if (warrior.WarriorBody.getTouchingPlatform() != null)
			{
				distToAlign /= 1.5f;
			}
		}

		return distToAlign;
	}

	private boolean move(float speedK, float dt)
	{
		checkTime += dt;

		// The tilt toward the heading, plus 0.2, is used to throttle speed while the body is
		// moving. Example: tilt 0.3 gives ang 0.5, k = 1.5 / 1.7708 ≈ 0.85, and speed factor 1
		// becomes about 0.15. k is capped at 0.9.
		float ang = warrior.DirectionX * warrior.WarriorBody.Rotation + MIN_REDUCE_ANGLE;
		if (ang > 0)
		{
			Vector2f vel = warrior.WarriorBody.Velocity;
			if (Math.abs(vel.X) > 20 || Math.abs(vel.Y) > 5)
			{
				float k = 3 * ang / 1.7707964f;
				if (k > 0.9)
				{
					k = 0.9f;
				}

				speedK *= (1 - k);
			}
		}

		aiControl.move(speedK, directionX, dt);

		// Once a second, the position is compared with the last sample. Too little movement
		// returns false so the caller can stop.
		if (checkTime >= TIME_SPAN)
		{
			// Similar as trying to move via walls
			checkTime = 0;

			Vector2f pos = warrior.WarriorBody.Position;
			float x = pos.X;
			float y = pos.Y;
			float dx = x - lastX;
			float dy = y - lastY;
			float len2 = dx * dx + dy * dy;

			lastX = x;
			lastY = y;

			if (len2 < DELTA_MOVE)
			{
				return false;
			}
		}

		return true;
	}

	private void stop(float dt)
	{
		aiControl.move(0f, 0, dt);
	}

	/**
	 * Only switches the machine; the zero move is sent on the next updateMove.
	 */
	protected final void stop()
	{
		state = STATE_STOPPING;
	}

	@Override
	public AIState callIntent(AIIntention intent)
	{
		return intent.getNextState(this);
	}
}
