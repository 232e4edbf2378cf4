/*
 * Iterative search for a shot that hits the target. Before the first dummy shot, up to 20
 * pre-checks step the angle until the barrel clears land and the predicted flight has a length.
 * Dummy shots are then fired through aiLogic.checkDummyShot. A hit on the target is stored,
 * possibly turned into a miss, and ends with state 1. Otherwise checkShotData nudges the angle and
 * power from where the shot landed, logging each step in checkTemps. After ten misses the state
 * becomes 4, and invert restarts the search facing the other way.
 */
package com.lorsarel.gtanx.common.ai.aim.models.weaponlogic;

import additional.common.utility.PointF;

import com.lorsarel.gtanx.common.logic.helpers.SpriteHelper;
import com.lorsarel.gtanx.common.objects.ammo.results.DummyResult;
import com.lorsarel.gtanx.common.objects.obstacles.ObstaclePlatform;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.math.Vector2f;

public abstract class AIWeaponLogicTouch extends AIWeaponLogicTarget
{
	public void update()
	{
		float angle = this.model.getAngle();
		int direction = this.model.getDirection();

		if (this.physicsChecks == 0) {
			if (this.preChecks >= 20) {
				changeState(5);
				return;
			}
			this.preChecks += 1;
			boolean increaseAngle = this.DirectionCoefficient > 0;
			boolean isMaxAnglePos = (this.preChecks > 0) && (isMaxAnglePos(increaseAngle));
			boolean hasLandIntersection = this.aiLogic.hasLandIntersection(this.warrior, angle, direction);

			// When land blocks the barrel, the angle steps by 4 and is tried next update, or the
			// search ends with state 6 at the angle limit.
			if (hasLandIntersection) {
				if (isMaxAnglePos) {
					changeState(6);
					return;
				}
				changeAngle(4.0F, increaseAngle);
				return;
			}
			// A nonzero flight length falls through to the dummy shot in this same update.
			float flightLength = getFlightLength(angle, direction);
			if (flightLength == 0.0F) {
				// nothing left to adjust: go on with the dummy shot as it is
				boolean leave = true;
				// At the angle limit, power rises one step at a time up to maxSpeed; after that,
				// leave is false and the shot below is fired.
				if (isMaxAnglePos) {
					if (this.Power < this.maxSpeed) {
						changePower(1.0F, true);
					}
					else
						leave = false;
				}
				else {
					changeAngle(4.0F, increaseAngle);
				}
				if (leave) {
					return;
				}
			}
		} else if (this.physicsChecks >= 10) {
			changeState(4);
			return;
		}

		// Every call counts toward the ten-shot limit.
		DummyResult dummyResult = this.aiLogic.checkDummyShot(this.warrior.TankMatter.Barrel, this.wX, this.wY, this.rotation, this.Ammo, this.Power, angle, direction, this.tarY, this.isTargetOnPlatform);
		this.physicsChecks += 1;
		if ((dummyResult.State == 1) && (dummyResult.Aim == this.target)) {
			CheckTrajectoryData checkData = new CheckTrajectoryData(dummyResult, this.Power, angle, direction, this.DirectionCoefficient, 0.0F);
			if (useMiss()) {
				AISniper.makeMiss(checkData, this.warrior, this.target, this);
			}
			setShotParams_internal(checkData);
			changeState(1);
		} else {
			// Results with State 0 are not stored as candidates, but they still steer the next
			// step.
			if (dummyResult.State != 0) {
				Body targetBody = this.target.WarriorBody;
				Vector2f targetPos = targetBody.Position;
				float dX = DistanceHelper.getDistance(dummyResult.X, targetPos.X);
				float dY = dummyResult.Y - targetPos.Y;
				float dDistance = dX * dX + dY * dY;
				this.shotChecks.add(new CheckTrajectoryData(dummyResult, this.Power, angle, direction, this.DirectionCoefficient, dDistance));
			}
			checkShotData(dummyResult);
		}
	}

	/**
	 * A shot that lands on the same side as directionVectorX ends with state 3. Otherwise,
	 * increaseAngle starts true when the target lies beyond the landing point along the shot
	 * direction, and changeAngleCoef and flightLength_divide_shotMiss size the angle and power
	 * steps.
	 */
	private void checkShotData(DummyResult dummyResult)
	{
		Vector2f targetPos = this.target.WarriorBody.Position;
		float targetX = targetPos.X;
		float targetY = targetPos.Y;

		float warriorX = this.wX;
		float shotX = dummyResult.X;

		int warriorDirection = this.Direction;
		int shotDirection = this.Direction * this.DirectionCoefficient;
		float dirDistanceToShotX = DistanceHelper.getDirectionDistance(warriorX, shotX, shotDirection);

		if (this.directionVectorX * dirDistanceToShotX > 0.0F) {
			changeState(3);
		} else {
			float angle = this.model.getAngle();
			int direction = this.model.getDirection();

			float flightLength = getFlightLength(angle, direction);
			PointF cannonBrinkOffset = SpriteHelper.getCannonBrinkOffset(this.warrior.TankMatter.Barrel, 3.0F, direction < 0, this.rotation, angle);
			float cannonBrinkX = warriorX + cannonBrinkOffset.X;

			float cannonBrink2shotDistance = DistanceHelper.getDistance(cannonBrinkX, shotX);
			float shotToTargetDistance = DistanceHelper.getDirectionDistance(shotX, targetX);
			boolean increaseAngle = (warriorDirection * this.DirectionCoefficient) * shotToTargetDistance > 0.0F;

			float changeAngleCoef = 0.0F;

			float cannonBrink2targetDistance = DistanceHelper.getDistance(cannonBrinkX, targetX);
			boolean increasePower = increaseAngle;

			int checkTempsSize = this.checkTemps.size();
			float flightLength_divide_shotMiss;
			if (increaseAngle) {
				// This is the ratio of the tip-to-shot distance to the flight length;
				// Float.MIN_VALUE avoids dividing by zero.
				flightLength_divide_shotMiss = flightLength == 0.0F ? 
					Float.MIN_VALUE : 
					cannonBrink2shotDistance / flightLength;

				// For example, a ratio of 0.5 gives 4 and a ratio of 2 gives 6.
				if (flightLength_divide_shotMiss > 1.0F)
					changeAngleCoef = 3.0F * flightLength_divide_shotMiss;
				else {
					changeAngleCoef = 2.0F / flightLength_divide_shotMiss;
				}
				// The step is damped for shots landing over 100 units from the tip: 4 at 400 units
				// becomes 4 / (20 / 10) = 2.
				float cannonBrink2targetDistanceSQRT = MathNative.sqrt(cannonBrink2shotDistance);
				if (cannonBrink2targetDistanceSQRT > 10.0F) {
					changeAngleCoef /= (cannonBrink2targetDistanceSQRT / 10.0F);
				}

				int checkState = dummyResult.State;
				// If the last step raised the angle in the same direction and flew further than
				// this one, the angle is not raised again.
				if (checkTempsSize > 0) {
					CheckTemp checkTemp = this.checkTemps.get(checkTempsSize - 1);
					if ((checkTemp.direction == this.Direction) && (checkTemp.incAngle) && (checkTemp.flightLen > flightLength))
					{
						increaseAngle = false;
					}
				}
				if (increaseAngle)
				{
					// When a platform stops the shot and both shooter and target are past its Y, a
					// slope of under 0.8 to either one blocks raising both the angle and the
					// power.
					if ((checkState == 3) && ((dummyResult.Aim instanceof ObstaclePlatform))) {
						ObstaclePlatform platform = (ObstaclePlatform)dummyResult.Aim;
						Vector2f platformPos = platform.ObstacleBody.Position;
						float platformPosX = platformPos.X;
						float platformPosY = platformPos.Y;

						float targetReliefY = targetY - platformPosY;
						float warriorReliefY = this.wY - platformPosY;

						if ((targetReliefY > 0.0F) && (warriorReliefY > 0.0F)) {
							float targetReliefX = DistanceHelper.getDistance(platformPosX, targetX);
							float warriorReliefX = DistanceHelper.getDistance(platformPosX, warriorX);
							float targetReliefK = targetReliefX / targetReliefY;
							float warriorReliefK = warriorReliefX / warriorReliefY;
							if ((targetReliefK < 0.8F) || (warriorReliefK < 0.8F)) {
								increaseAngle = false;
								increasePower = false;
							}
						}
					} else if ((cannonBrink2targetDistance > flightLength) && (flightLength_divide_shotMiss >= 1.0F))
					{
						// When the target is beyond reach, the angle keeps rising only while it
						// stays within π/4 past the body rotation along Direction.
						float angleDifferent = this.rotation * this.Direction - getAngle();
						if (angleDifferent >= -0.7853982F)
							increaseAngle = true;
						else {
							increaseAngle = false;
						}
					} else if (cannonBrink2targetDistance != 0.0F) {
						// On a near miss within a quarter of the tip-to-target distance, the angle
						// step becomes 8. Away from the angle limit, the power is left unchanged.
						float minShotDistance = Math.min(cannonBrink2shotDistance, Math.abs(shotToTargetDistance - this.warrior.W2));
						float deviationRate = minShotDistance / cannonBrink2targetDistance;
						if (deviationRate <= 0.25F)
						{
							changeAngleCoef = 8.0F;
							if (!isMaxAnglePos(increaseAngle)) {
								flightLength_divide_shotMiss = 0.0F;
							}
						}
					}
				}
			} else {
				// When the shot passed the target, the step is the inverse of the ratio of
				// overshoot to flight length.
				flightLength_divide_shotMiss = Math.abs(shotToTargetDistance) / flightLength;
				changeAngleCoef = 1.0F / flightLength_divide_shotMiss;

				// Steep targets are approached by raising the angle. The step is scaled up when
				// the flight is longer than the tip-to-target distance.
				if (this.directionAngle >= 0.35F) {
					if (cannonBrink2targetDistance < flightLength) {
						float k = flightLength / cannonBrink2targetDistance;
						changeAngleCoef *= k;
					}
					increaseAngle = true;
				} else if (checkTempsSize > 0) {
					CheckTemp checkTemp = this.checkTemps.get(checkTempsSize - 1);
					if ((checkTemp.direction == this.Direction) && (checkTemp.incAngle) && (checkTemp.incPower))
					{
						increaseAngle = true;
					}
				}
				if ((dummyResult.State == 3) && (dummyResult.Aim.getY() < targetY)) {
					increaseAngle = true;
					increasePower = true;
				}
			}

			// The step is logged before the change is applied; powerCoef holds the ratio.
			this.checkTemps.add(new CheckTemp(getAngle(), this.Power, this.Direction, dummyResult, increaseAngle, changeAngleCoef, increasePower, flightLength_divide_shotMiss, flightLength));

			// With power at maxSpeed and the angle at its limit, nothing is left to try, so the
			// state becomes 2.
			if ((this.Power >= this.maxSpeed) && (isMaxAnglePos(increaseAngle)))
			{
				changeState(2);
			} else {
				float minChangeK = 8.0F;
				if (changeAngleCoef > minChangeK)
					changeAngleCoef = minChangeK;
				changeAngle(changeAngleCoef, increaseAngle);

				// The power step is the ratio capped at 2, and a zero ratio skips it.
				if (flightLength_divide_shotMiss > 0.0F) {
					float changePowerCoef = flightLength_divide_shotMiss;
					if (changePowerCoef > 2.0F)
						changePowerCoef = 2.0F;
					changePower(changePowerCoef, increasePower);
				}
			}
		}
	}

	/**
	 * Restarts the search firing away from the target at MaxAngle. Both counters and the power are
	 * reset, while shotChecks and checkTemps are kept.
	 */
	public final void invert()
	{
		this.invert = true;
		this.Direction = (-this.Direction);
		this.DirectionCoefficient = -1;

		this.model.initAngleRange();
		changeAngle(this.MaxAngle);

		this.physicsChecks = 0;
		this.preChecks = 0;

		setDefaultPower_internal();

		changeState(0);
	}
}
