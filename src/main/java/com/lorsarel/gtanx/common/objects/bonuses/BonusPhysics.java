/*
 * Wraps a physics Body for a bonus and reacts to its body events. setBody stores the body, turns
 * lifting on and sets an initial Y velocity of 25. While lifting is on, each update adds a
 * downward-signed force and reports whether the body is still active. Leaving the border removes
 * the body from physics.
 */
package com.lorsarel.gtanx.common.objects.bonuses;

import com.lorsarel.gtanx.common.logic.Physics;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.listeners.BodyListener;

abstract class BonusPhysics implements BodyListener {
	public Body BonusBody;

	protected boolean useLifting;
	protected boolean isUsed;
	
	public final boolean update(float deltaInSeconds) {
		if (useLifting) {
			// The force scales with frame time and mass: mass 2 and a delta of 0.05 s add -10 on
			// Y.
			BonusBody.addForce(0f, -100f * deltaInSeconds * BonusBody.Mass);
		}
		return BonusBody.IsActive;
	}
	
	public final float getX() {
		return BonusBody.Position.X;
	}

	public final float getY() {
		return BonusBody.Position.Y;
	}

	public final float getAngle() {
		return BonusBody.Rotation;
	}

	public final float getRadius() {
		return BonusBody.Shape.Radius;
	}
	
	public final void setBody(Body body) {
		BonusBody = body;
		
		useLifting = true;
		isUsed = false;
		
		body.Velocity.Y = 25f;
	}
	
	@Override
	public void onOutTheBorder() {
		removeFromPhysics();
	}
	
	protected final void removeFromPhysics() {
		Physics.Instance.removeBodyFromPhysics(BonusBody);
	}
	
	@Override
	public void restingOccured(Body body, boolean resting) {
	}
	
	/**
	 * Checks first so that setIsResting is called only on a body that is resting.
	 */
	public final void stopResting() {
		if (BonusBody.IsResting) {
			BonusBody.setIsResting(false);
		}
	}
}
