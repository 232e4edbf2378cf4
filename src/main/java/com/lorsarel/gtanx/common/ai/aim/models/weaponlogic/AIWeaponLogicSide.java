/*
 * Boss aiming that samples random shots instead of homing in on the target. Each update picks a
 * random live side cannon and a random power, keeps the angle set at initialization (π/4), and
 * fires a dummy shot through the subclass's makeDummyShot. Results landing at least 100 units from
 * the target are stored as candidates, and after ten checks update changes to state 4.
 * applyDummyExplosion then draws one candidate at random, and setShotParams_internal points the
 * boss at that candidate's side cannon and at a vertical cannon. The warrior must be a BossWarrior
 * throughout.
 */
package com.lorsarel.gtanx.common.ai.aim.models.weaponlogic;

import com.lorsarel.gtanx.common.ai.aim.models.AIAimModel;
import com.lorsarel.gtanx.common.ai.intentions.AIIntentionFight;
import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.logic.AILogic;
import com.lorsarel.gtanx.common.objects.ammo.results.DummyResult;
import com.lorsarel.gtanx.common.objects.init.Barrel;
import com.lorsarel.gtanx.common.objects.obstacles.BossWarriorCannon;
import com.lorsarel.gtanx.common.objects.units.BossWarrior;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.Ammo;
import com.lorsarel.gtanx.common.utils.DistanceHelper;

import java.util.LinkedList;
import java.util.Random;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.math.Vector2f;

public abstract class AIWeaponLogicSide extends AIWeaponLogic
{
	protected static final int MAX_SIDE_CHECKS = 10;
	private static float MIN_SHOT_RADIUS = 100.0F;
	private static float MIN_SHOT_RADIUSx2;
	/**
	 * Taken from the boss in initialize_internal, so the cannon, power and candidate draws all
	 * share one random source.
	 */
	private Random rnd;

	protected void initialize_internal(float wX, float wY, float direction, int lastDirection, LinkedList<CheckTrajectoryData> checksData)
	{
		super.initialize_internal(wX, wY, direction, lastDirection, checksData);

		changeAngle(0.7853982F);

		this.rnd = ((BossWarrior)warrior).Rnd;
	}

	public void setData(AIAimModel model, Warrior warrior, Warrior target, AILogic logic, AIIntentionFight ai, Ammo ammo)
	{
		super.setData(model, warrior, target, logic, ai, ammo);

		// Raises the lower power bound by a fifth of the upper bound, e.g. from 10 to 20 when
		// maxSpeed is 50.
		this.minSpeed += this.maxSpeed / 5.0F;
	}

	public void update()
	{
		if (this.physicsChecks >= 10) {
			changeState(4);
		} else {
			BossWarriorCannon activeCannon = setRandomParams();
			float angle = getAngle();
			int direction = this.model.getDirection();
			DummyResult dummyResult = makeDummyShot(angle, direction);
			this.physicsChecks += 1;
			// A State of -1 is not recorded, but the check still counts toward the ten.
			if (dummyResult.State != -1) {
				Body targetBody = this.target.WarriorBody;
				Vector2f targetPos = targetBody.Position;
				float dX = DistanceHelper.getDistance(dummyResult.X, targetPos.X);
				float dY = dummyResult.Y - targetPos.Y;
				float dDistance = dX * dX + dY * dY;
				// Squared distances are compared, so only results landing at least 100 units from
				// the target (10000 squared) are kept.
				if (dDistance >= MIN_SHOT_RADIUSx2) {
					this.shotChecks.add(new BossCheckTrajectoryData(activeCannon, dummyResult, this.Power, angle, direction, this.DirectionCoefficient, dDistance));
				}
			}
		}
	}

	/**
	 * The first pass counts cannons that are alive and have a nonzero DirectionX, and the second
	 * walks to the drawn index among them. E.g. [side alive, side dead, vertical, side alive]
	 * gives a count of 2, and a draw of 1 selects the fourth cannon.
	 */
	private BossWarriorCannon setRandomParams() {
		BossWarrior boss = (BossWarrior)this.warrior;
		BossWarriorCannon[] cannons = boss.Cannons;
		int i = 0;

		int len = cannons.length;
		for (int i1 = 0; i1 < len; i1++) {
			BossWarriorCannon cannon = cannons[i1];
			if ((cannon.Health <= 0) || (cannon.DirectionX == 0)) {
				continue;
			}
			i++;
		}
		int cannonNum = Randomizer.nextInt(this.rnd, i);
		BossWarriorCannon activeCannon = null;
		int k = -1;

		len = cannons.length;
		for (int i1 = 0; i1 < len; i1++) {
			BossWarriorCannon cannon = cannons[i1];
			if ((cannon.Health <= 0) || (cannon.DirectionX == 0)) {
				continue;
			}
			k++;
			if (k == cannonNum) {
				activeCannon = cannon;
				break;
			}
		}

		// The power is minSpeed plus a random fraction of the speed range.
		this.Power = (this.minSpeed + Randomizer.nextFloat(this.rnd) * (this.maxSpeed - this.minSpeed));

		setBarrelData(activeCannon);
		return activeCannon;
	}

	protected abstract DummyResult makeDummyShot(float angle, int direction);

	public boolean applyDummyExplosion()
	{
		int count = this.shotChecks.size();
		if (count <= 0) {
			return false;
		}

		int i = Randomizer.nextInt(this.rnd, count);
		CheckTrajectoryData damageElement = this.shotChecks.get(i);
		setShotParams_internal(damageElement);
		return true;
	}

	protected boolean setShotParams_internal(CheckTrajectoryData damageElement) {
		// A non-null element must be a BossCheckTrajectoryData, which holds because update stores
		// only those. A null element leaves sideCannon null.
		boolean b = damageElement != null;
		BossWarriorCannon sideCannon = null;
		if (b) {
			sideCannon = ((BossCheckTrajectoryData)damageElement).Cannon;
			setBarrelData(sideCannon);
		}

		BossWarrior boss = (BossWarrior)this.warrior;
		BossWarriorCannon[] cannons = boss.Cannons;
		BossWarriorCannon verticalCannon = null;
		// The first cannon with a zero DirectionX is taken as the vertical cannon, whatever its
		// health.
		for (BossWarriorCannon cannon : cannons) {
			if (cannon.DirectionX != 0) continue;
			verticalCannon = cannon;
			break;
		}

		boss.setSideCannon(sideCannon);
		boss.setVerticalCannon(verticalCannon);

		return super.setShotParams_internal(damageElement);
	}

	private void setBarrelData(BossWarriorCannon cannon) {
		Barrel barrel = this.warrior.TankMatter.Barrel;
		// Barrel X takes the magnitude of the cannon's DX, while the facing comes from DirectionX,
		// which is copied to both the warrior and Direction.
		barrel.X = Math.abs(cannon.DX);
		barrel.Y = cannon.DY;

		this.warrior.DirectionX = cannon.DirectionX;
		this.Direction = cannon.DirectionX;
	}

	static
	{
		MIN_SHOT_RADIUSx2 = MIN_SHOT_RADIUS * MIN_SHOT_RADIUS;
	}

	/**
	 * Remembers which cannon fired, so that setShotParams_internal can restore that cannon's
	 * barrel offset and facing.
	 */
	class BossCheckTrajectoryData extends CheckTrajectoryData
	{
		BossWarriorCannon Cannon;

		public BossCheckTrajectoryData(BossWarriorCannon cannon, DummyResult dummyResult, float power, float angle, int direction, int directionCoefficient, float distance)
		{
			super(dummyResult, power, angle, direction, directionCoefficient, distance);

			this.Cannon = cannon;
		}
	}
}
