/*
 * Static helpers that pick, from simulated trajectories, the one whose emulated explosion best
 * hurts the target, and can then spoil that pick with a random miss. applyDummyExplosion scores
 * net tank damage; while nothing damaging has been found, it falls back to landings on a platform
 * the target is attached to. makeMiss shifts the chosen power and angle when the bot's aim roll
 * fails, and clamps them through the weapon logic's limits.
 */
package com.lorsarel.gtanx.common.ai.aim.models.weaponlogic;

import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.interfaces.objects.ICollisionPlatform;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObject;
import com.lorsarel.gtanx.common.logic.AILogic;
import com.lorsarel.gtanx.common.objects.HitWarrior;
import com.lorsarel.gtanx.common.objects.ammo.results.ShotResult;
import com.lorsarel.gtanx.common.objects.units.ComputerWarrior;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

import net.garmenia.raw.math.Vector2f;

final class AISniper {
	
	/**
	 * Bit flags for explosionStrategy. EXPLOSION_EVERYTHING (3) enables both the damage scoring
	 * and the platform fallback.
	 */
	public static final int EXPLOSION_TANKS = 1;
	
	public static final int EXPLOSION_OBJECTS = 2;

	public static final int EXPLOSION_EVERYTHING = EXPLOSION_TANKS | EXPLOSION_OBJECTS; 
	
	/**
	 * Base power offset of a miss, which getRandomK scales up or down.
	 */
	private static final float POWER_MISS = 2.5f;
	
	/**
	 * Base angle offset of a miss: π/20 radians, or 9 degrees.
	 */
	private static final float ANGLE_MISS = (float)Math.PI/20f;
	
	public static final CheckTrajectoryData applyDummyExplosion(final int explosionStrategy, final LinkedList<CheckTrajectoryData> shotChecks, final Warrior warrior, 
			final Warrior target, final AILogic aiLogic, final AIWeaponLogicTarget weaponLogic) {
		// An empty list yields null. The damage radius below is read from the first entry only.
		if (shotChecks.size() <= 0) {
			return null;
		}
		CheckTrajectoryData res = null;
		
		Iterator<CheckTrajectoryData> iterator = shotChecks.iterator();
		final boolean checkTanks = (explosionStrategy & EXPLOSION_TANKS) != 0;
		final boolean checkObjects = (explosionStrategy & EXPLOSION_OBJECTS) != 0;
		
		float max = -1;
		final float warriorRadius = warrior.WarriorBody.Shape.Radius;
		CheckTrajectoryData checkData = shotChecks.get(0);
		float damageRadius = checkData.DummyResult.FakeShot.PowderWeapon.ExplType.DamageRadius;
		// The bound is squared because Distance holds a squared distance, as AIWeaponLogicGrenade
		// stores it. Example: a shooter radius of 10 and a damage radius of 30 give a bound of
		// 1600.
		final float maxDistanceFromTarget = warriorRadius + damageRadius;
		final float maxSqrDistanceFromTarget = maxDistanceFromTarget * maxDistanceFromTarget;
		while (iterator.hasNext()) {
			CheckTrajectoryData element = (CheckTrajectoryData) iterator.next();
			// Only entries within the bound cost an explosion emulation.
			if (checkTanks && maxSqrDistanceFromTarget >= element.Distance) {
				ShotResult shotResult = aiLogic.emulateExplosion(element.DummyResult);
				int damageToAlly = 0;
				int damageToEnemy = 0;
				if (shotResult.HitWarriors != null) {
					// нужно чтоб урон врагу был больше урона бота (0 пусть будет исключением)
					for (HitWarrior hitW : shotResult.HitWarriors) {
						Warrior hitWarrior = hitW.Warrior;
						if (hitWarrior == target) {
							damageToEnemy += hitW.Damage;
						} else if (hitWarrior == warrior) {
							damageToAlly = hitW.Damage;
						}
					}
				}
				// The net score is damage to the target minus damage to the shooter. It counts
				// only if the target is hit and the result is not negative. Example: 30 against 10
				// scores 20, while 30 against 40 is dropped. The strictly-greater test keeps the
				// earliest of equal scores.
				final int damage = damageToEnemy - damageToAlly;
				if (damage >= 0 && damageToEnemy > 0) {
					// есть хотя бы минимальное попадание в цель
					if (damage > max) {
						max = damage;
						res = element;
					}
				}
			}
			// The platform fallback runs only while no damaging entry has been accepted. Setting
			// max to 0 blocks further platform picks, but a later entry with net damage above 0
			// still replaces this one.
			if (checkObjects && max < 0) {
				ICollisionObject aim = element.DummyResult.Aim;
				if (aim != null && aim instanceof ICollisionPlatform) {
					ICollisionPlatform platform = (ICollisionPlatform) aim;
					if (platform.hasAttached(target)) {
						res = element;
						max = 0;
					}
				}
			}
		}
		
		// The miss changes the chosen entry in place, so the change is visible through the shared
		// list.
		if (weaponLogic.useMiss() && res != null) {
			makeMiss(res, warrior, target, weaponLogic);
		}
		
		return res;
	}
	
	/**
	 * The shooter must be a ComputerWarrior, or the cast throws.
	 */
	private static final boolean hasAim(Warrior warrior, Random rnd) {
		float value = Randomizer.nextFloat(rnd);
		ComputerWarrior botWarrior = (ComputerWarrior) warrior;
		return botWarrior.hasAim(value);
	}
	
	/**
	 * The entry is left untouched when the aim roll succeeds. Otherwise power and angle are both
	 * offset in one shared random direction.
	 */
	public static void makeMiss(CheckTrajectoryData trajectoryData, Warrior warrior, Warrior target, AIWeaponLogic weaponLogic) {
		final Random rnd = new Random();
		final boolean flag = hasAim(warrior, rnd);
		if (!flag) {
			Vector2f wp = warrior.WarriorBody.Position;
			Vector2f tp = target.WarriorBody.Position;
			float dx = DistanceHelper.getDirectionDistance(wp.X, tp.X);
			float dy = wp.Y - tp.Y;
			float distanceToTarget = (float)MathNative.sqrt(dx*dx+dy*dy);
			final float maxDistance = 100;
			// The miss coefficient grows as the target gets closer and is capped at 1. Example: a
			// target 400 units away gives 100/400 = 0.25; one 50 units away gives 2, which is
			// clamped to 1.
			final float maxMissCoef = maxDistance / distanceToTarget;
			float missCoef = maxMissCoef;
			if (missCoef > 1) {
				missCoef = 1;
			}
			// The same sign drives both the power offset and the angle offset.
			boolean sign = (Randomizer.nextInt(rnd, 2) * 2 - 1) > 0;
			
			float deltaPower = getRandomK(rnd, sign, missCoef) * POWER_MISS;
			float power = trajectoryData.Power + deltaPower;
			float deltaAngle = getRandomK(rnd, sign, missCoef) * ANGLE_MISS;
			float angle = trajectoryData.Angle + deltaAngle;
			// Clamping can shrink the offset when the shot was already near a power or angle
			// limit.
			trajectoryData.Power = weaponLogic.correctPower(power);
			trajectoryData.Angle = weaponLogic.correctCannonAngle(angle);
		}
	}
	
	/**
	 * Returns a signed factor: f is halved, raised by 0.5, then increased by missCoef. Example: f
	 * = 0.5 becomes 0.75, and adding 0.25 gives 1.0, so the power offset is 2.5 and the angle
	 * offset is π/20.
	 */
	private static float getRandomK(Random rnd, boolean sign, float missCoef) {
		float f = Randomizer.nextFloat(rnd);
		f = f / 2f + 0.5f;
		f += missCoef;
		if (sign) {
			return f;
		} else {
			return -f;
		}
	}
	
}
