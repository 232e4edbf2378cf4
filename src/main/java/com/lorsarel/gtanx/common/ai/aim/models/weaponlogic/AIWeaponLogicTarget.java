/*
 * Initial aiming at a specific target, shared by subclasses that refine the shot afterwards.
 * initialize_internal measures the wind-corrected horizontal distance and the elevation to the
 * target. From these it picks a firing direction (possibly inverted), a start angle and a power
 * range, and stores directionVectorX and directionAngle for later checks. applyDummyExplosion
 * passes the gathered shotChecks to AISniper to choose one, and checkInversion tells whether
 * firing the other way is worth trying.
 */
package com.lorsarel.gtanx.common.ai.aim.models.weaponlogic;

import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.units.ComputerWarrior;
import com.lorsarel.gtanx.common.utils.DistanceHelper;

import java.util.ArrayList;
import java.util.LinkedList;

import net.garmenia.raw.math.Vector2f;

abstract class AIWeaponLogicTarget extends AIWeaponLogic
{
	public static final float CHECK_EXPLOSION_RADIUS = 80.0F;
	protected static final float CHECK_EXPLOSION_RADIUSx2 = CHECK_EXPLOSION_RADIUS * CHECK_EXPLOSION_RADIUS;

	protected static final float TOP_VERTICAL_ANGLE = 0.35F;

	protected float directionVectorX;
	protected float directionAngle;
	protected int preChecks;
	protected ArrayList<CheckTemp> checkTemps = new ArrayList<>();

	protected void initialize_internal(float x, float y, float rotation, int lastDirection, LinkedList<CheckTrajectoryData> checksData)
	{
		super.initialize_internal(x, y, rotation, lastDirection, checksData);

		// With no target, the state changes to 3 and nothing else is set up.
		if (this.target == null) {
			changeState(3);
			return;
		}

		Vector2f targetPos = this.target.WarriorBody.Position;

		float distance = lastDirection == 0 ? 
			DistanceHelper.getDirectionDistance(wX, targetPos.X) : 
			DistanceHelper.getDirectionDistance(wX, targetPos.X, lastDirection);

		distance = getDirectionDistance(distance);

		// A zero corrected distance returns here, before the direction, angle or power range are
		// touched.
		if (distance == 0.0F) {
			return;
		}
		float dY = targetPos.Y - wY;
		float dXAbs = Math.abs(distance);
		float dYAbs = Math.abs(dY);

		int warriorDirection = this.warrior.DirectionX;
		int direction_ = lastDirection == 0 ? warriorDirection : lastDirection;

		// AIWeaponLogicTouch compares the sign of this value with each dummy shot's landing
		// offset, and changes to state 3 when the two agree.
		this.directionVectorX = (-distance);
		// The elevation is atan(dY/|dX|), signed by dY; for example, dY 100 over 100 gives about
		// 0.785.
		this.directionAngle = ((float)Math.atan(dY / dXAbs));

		// On a fresh aim, the warrior turns toward the target if it faces away from it.
		if ((lastDirection == 0) && (warriorDirection * distance < 0.0F)) {
			direction_ = -direction_;
		}

		this.Direction = direction_;
		// The coefficient is 1 when firing toward the target and -1 when firing away from it.
		this.DirectionCoefficient = (direction_ * distance > 0.0F ? 1 : -1);
		this.model.initAngleRange();

		if (lastDirection == 0) {
			// Inversion is considered only on a fresh aim, and only when the horizontal gap
			// exceeds the vertical one.
			if ((dYAbs < dXAbs) && (checkStartAngleInversion_internal(direction_))) {
				this.invert = true;
				direction_ = -direction_;
			}
			this.Direction = direction_;
		}

		if (direction_ != warriorDirection) {
			this.model.changeDirection();
		}

		if (direction_ * distance > 0.0F) {
			this.DirectionCoefficient = 1;
			this.model.initAngleRange();
			float startAngle;
			if (dY < 0.0F) {
				float angle = Math.abs(this.directionAngle);
				startAngle = angle + direction_ * rotation;
			} else if (this.directionAngle >= 0.35F) {
				// 22500 is 150 squared. A steep target beyond 150 units starts at the default
				// minimum angle. A nearer one starts two thirds of MaxAngle past the body
				// rotation, clamped to [MinAngle, MaxAngle].
				if (distance * distance + dY * dY >= 22500.0F) {
					startAngle = this.model.getDefaultMinAngle();
				}
				else {
					float cannonCheckPos = direction_ * warrior.WarriorBody.Rotation;
					startAngle = Math.max(cannonCheckPos + 2.0F * this.MaxAngle / 3.0F, this.MinAngle);
					startAngle = Math.min(startAngle, this.MaxAngle);
				}
			} else {
				startAngle = this.model.getDefaultMinAngle();
			}
			startAngle = correctCannonAngle(startAngle);
			changeAngle(startAngle);
		} else {
			// Firing away from the target starts at MaxAngle.
			this.DirectionCoefficient = -1;
			this.model.initAngleRange();
			changeAngle(this.MaxAngle);
		}

		changeShotSpeedRange_internal(distance, dY, lastDirection);
		setDefaultPower_internal();
	}

	/**
	 * Subtracts the wind drift over the flight time at maxSpeed. For example, distance 300 at
	 * maxSpeed 50 takes 6 time units, and with wind 2 the result is 300 - 12 = 288.
	 */
	private float getDirectionDistance(float distance) {
		float windForce = Physics.Instance.Wind.WindForce;
		float dt = Math.abs(distance) / this.maxSpeed;
		float dW = windForce * dt;
		return distance - dW;
	}

	/**
	 * Adjusts the power range once, using the distance and elevation. Close targets pull maxSpeed
	 * to the midpoint, while steep or far targets either raise minSpeed by a quarter of the range
	 * or set a boost factor, increaseK.
	 */
	private void changeShotSpeedRange_internal(float dX, float dY, int lastDirection) {
		float dXdY_2 = dY * dY + dX * dX;
		boolean decreaseMaxSpeed = false;
		boolean increaseMinSpeed = false;
		float increaseK = 0.0F;

		if (dXdY_2 < 22500.0F)
		{
			if (dY < 50.0F) {
				decreaseMaxSpeed = true;
			}
		}
		else if (this.directionAngle < -1.4F)
		{
			if ((this.target.WarriorBody.getTouchingPlatform() != null) && (this.warrior.WarriorBody.getTouchingPlatform() == null) && (dY < -350.0F)) {
				increaseK = 0.34F;
			} else if (dY < -300.0F) {
				// The boost grows with depth: dY -600 gives 0.2 - 0.05 * (-2) = 0.3.
				increaseK = 0.2F - 0.05F * (dY / 300.0F);
			} else {
				increaseMinSpeed = true;
			}
		}
		else if ((dXdY_2 > 90000.0F) && (this.directionAngle < 1.0F))
		{
			// 302500 is 550 squared, so a shooter standing on a platform more than 550 units away
			// gets a boost, larger when a previous direction exists.
			if ((this.warrior.WarriorBody.getTouchingPlatform() != null) && (dXdY_2 > 302500.0F)) {
				if (lastDirection != 0) {
					increaseK = 0.3F;
				} else {
					increaseK = 0.2F;
				}
			} else {
				increaseMinSpeed = true;
			}
		}

		if (decreaseMaxSpeed) {
			this.maxSpeed = ((this.minSpeed + this.maxSpeed) / 2.0F);
		}
		else if (increaseMinSpeed) {
			this.minSpeed += (this.maxSpeed - this.minSpeed) / 4.0F;
		} else if (increaseK == 0.0F)
		{
			// When nothing else applied, a pending one-shot flag on the ComputerWarrior gives a
			// 0.1 boost and is then cleared.
			ComputerWarrior comp = (ComputerWarrior)this.warrior;
			if (comp.UseIncreasedShots) {
				increaseK = 0.1F;
				comp.UseIncreasedShots = false;
			}
		}
		// For example, min 20, max 60 and k 0.2 give a boost of 12, so min becomes 52 and max
		// becomes 72.
		if (increaseK > 0.0F) {
			float increaseSpeed = this.maxSpeed * increaseK;
			this.minSpeed = ((this.minSpeed + this.maxSpeed) / 2.0F + increaseSpeed);
			this.maxSpeed += increaseSpeed;
		}
	}

	/**
	 * Uses the midpoint by default. Steep targets start at minSpeed instead, plus a quarter of the
	 * range when the angle sits at MinAngle.
	 */
	protected final void setDefaultPower_internal()
	{
		this.Power = ((this.maxSpeed + this.minSpeed) / 2.0F);
		if (this.directionAngle >= 0.35F) {
			this.Power = this.minSpeed;
			if (getAngle() == this.MinAngle) {
				this.Power += (this.maxSpeed - this.minSpeed) / 4.0F;
			}
		}
	}

	/**
	 * True when the body rotation along direction, less MaxAngle, already reaches the target's
	 * elevation, or when the reversed rotation minus two thirds of (MaxAngle + MinAngle) falls
	 * below -π/2.
	 */
	private boolean checkStartAngleInversion_internal(int direction)
	{
		float startAngle = direction * this.rotation;
		float cannonCheckPos = 2.0F * (this.MaxAngle + this.MinAngle) / 3.0F;

		float directionAngle_m = -startAngle - cannonCheckPos;
		startAngle -= this.MaxAngle;
		return (startAngle >= this.directionAngle) || (directionAngle_m < -1.5707964F);
	}
	public boolean applyDummyExplosion() {
		return applyDummyExplosion_internal(3);
	}

	/**
	 * A null choice from AISniper still reaches setShotParams_internal.
	 */
	protected final boolean applyDummyExplosion_internal(int dummyEdnState) {
		CheckTrajectoryData damageElement = AISniper.applyDummyExplosion(dummyEdnState, this.shotChecks, this.warrior, this.target, this.aiLogic, this);
		return setShotParams_internal(damageElement);
	}

	protected boolean useMiss() {
		return true;
	}

	/**
	 * Always false once inverted. Otherwise it is true when the reversed barrel would pass -π/2,
	 * or when the wind opposes Direction and a 45° shot at maxSpeed fired the other way reaches
	 * the target.
	 */
	public final boolean checkInversion() {
		if (!this.invert) {
			float checkAngle = -this.Direction * this.rotation - this.MaxAngle;
			if (checkAngle < -1.5707964F) {
				return true;
			}

			float wind = Physics.Instance.Wind.WindForce;
			if (wind * this.Direction < 0.0F)
			{
				float topAngle = 0.7853982F;

				float flightLength = this.aiLogic.getFlightLength(this.warrior.TankMatter.Barrel, this.wX, this.wY, this.rotation, this.Ammo, this.maxSpeed, topAngle, this.target.WarriorBody.Position.Y, -this.Direction);
				float distance = DistanceHelper.getDirectionDistance(this.wX, this.target.WarriorBody.Position.X, this.Direction);

				// The distance the other way around the battlefield is its width minus the direct
				// distance.
				distance = BattleField.getInstance().getWidth() - Math.abs(distance);

				if (flightLength >= distance) {
					return true;
				}
			}

		}

		return false;
	}
}
