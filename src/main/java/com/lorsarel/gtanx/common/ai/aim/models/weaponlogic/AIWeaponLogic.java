/*
 * Shared state and helpers for a bot's shot computation. setData binds the shooter, target, ammo
 * and speed limits; initialize records the firing point and a fresh list of trial trajectories.
 * Subclasses then call update repeatedly to move State away from STATE_AIMING. Helpers step Angle
 * and Power within their limits and copy a chosen trial into the shot fields. makeAnyShot is the
 * fallback: it takes the nearest trial that harms no warrior other than the target. adjustAngle
 * turns the real gun toward the computed angle over several calls.
 */
package com.lorsarel.gtanx.common.ai.aim.models.weaponlogic;

import com.lorsarel.gtanx.common.ai.aim.models.AIAimModel;
import com.lorsarel.gtanx.common.ai.intentions.AIIntentionFight;
import com.lorsarel.gtanx.common.logic.AILogic;
import com.lorsarel.gtanx.common.objects.HitWarrior;
import com.lorsarel.gtanx.common.objects.ammo.results.DummyResult;
import com.lorsarel.gtanx.common.objects.ammo.results.ShotResult;
import com.lorsarel.gtanx.common.objects.obstacles.ObstacleEgg;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.Ammo;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.ShotPhysics;
import com.lorsarel.gtanx.common.objects.weapons.Weapon;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Логика оружия: вычисляет параметры выстрела в цель.
 */
public abstract class AIWeaponLogic {

	/**
	 * Result codes written through changeState and read by callers via State. The numbers are not
	 * ordered by progress.
	 */
	public static final int STATE_AIMING = 0;
	public static final int STATE_GOT_TARGET = 1;
	public static final int STATE_CANNOT_AIM = 3;
	
	public static final int STATE_MAX_PRE_CHECKS = 5;
	public static final int STATE_MAX_CHECKS = 4;
	public static final int STATE_MAX_PARAMS = 2;
	public static final int STATE_WRONG_CANNON_POSITION = 6;
	
	public static final int STATE_MAKE_ANY_SHOT = 7;
	
	/**
	 * The same 0.04 radian step that changeAngle applies as a literal.
	 */
	protected static final float DELTA_ANGLE = 0.04f;
	
	/**
	 * AIWeaponLogicGrenade trims its trial list down to this many entries.
	 */
	protected static final int MAX_GRENADE_CHECKS = 4;
	
	protected static final int MAX_SHELL_CHECKS = 10;
	
	public static final int MAX_PHYSICS_PRE_CHECKS = 20;
	
	public Ammo Ammo;
	
	public float Power;
	
	protected float Angle;
	
	public int DirectionCoefficient;
	
	public int Direction;
	
	public float MinAngle;

	public float MaxAngle;

	protected boolean isTargetOnPlatform;

	protected float tarY;

	public int State;

	/**
	 * Trial trajectories. Each initialize replaces this with a new list, so entries never carry
	 * over between aiming rounds.
	 */
	protected LinkedList<CheckTrajectoryData> shotChecks;

	protected float minSpeed;

	protected float maxSpeed;

	protected AIAimModel model;

	protected Warrior target;

	protected AIIntentionFight fightIntention;

	protected Warrior warrior;

	protected AILogic aiLogic;

	protected float rotation;

	protected float wX;

	protected float wY;
	
	protected boolean invert;
	
	protected int physicsChecks;
	
	public static final float MAX_POWER_COEF = 2f;
	
	public static final float MAX_ANGLE_COEF = 8f;
	
	public AIWeaponLogic() {
		super();
		// Ensures shotChecks is not null even before the first initialize.
		this.shotChecks = new LinkedList<CheckTrajectoryData>();
	}
	
	public void setData(AIAimModel model, Warrior warrior, Warrior target, AILogic aiLogic, AIIntentionFight fightIntention, Ammo ammo) {
		this.model = model;
		this.warrior = warrior;
		this.target = target;
		this.aiLogic = aiLogic;
		this.fightIntention = fightIntention;
		this.Ammo = ammo;
		
		// The ammo must belong to a PowderWeapon, or the cast throws. Its shot physics bound every
		// later power value.
		ShotPhysics ph = ((PowderWeapon) ammo.Weapon).ShotPhysics;
		minSpeed = ph.MinSpeed;
		maxSpeed = ph.MaxSpeed;
		// Target height and platform contact are captured once here. Later target movement is not
		// seen until setData runs again.
		tarY = target.WarriorBody.Position.Y;
		isTargetOnPlatform = target.WarriorBody.getTouchingPlatform() != null;
		
		changeState(STATE_AIMING);
	}
	
	public void initialize(AIWeaponLogic oldWL) {
		// clear checks
		LinkedList<CheckTrajectoryData> chs = new LinkedList<CheckTrajectoryData>();
		
		// Keeps the previous logic's firing point and rotation but passes direction 0. oldWL must
		// not be null.
		initialize_internal(oldWL.wX, oldWL.wY, oldWL.rotation, 0, chs);
	}
	
	public final void initialize(float wX, float wY, float rotation, int direction) {
		// clear checks
		LinkedList<CheckTrajectoryData> chs = new LinkedList<CheckTrajectoryData>();
		initialize_internal(wX, wY, rotation, direction, chs);
	}
	
	/**
	 * Subclasses override this and call it first, because their own setup reads the new list and
	 * firing point. The direction argument is not stored here.
	 */
	protected void initialize_internal(float wX, float wY, float rotation, int direction, LinkedList<CheckTrajectoryData> chs) {
		this.wX = wX;
		this.wY = wY;
		this.rotation = rotation;
		
		this.shotChecks = chs;
	}
	
	protected void changeState(int state) {
		this.State = state;
	}
	
	/** Получит длину полета с заданными углом горизонтальным и вертикальным */
	protected final float getFlightLength(float angleH, int direction) {
		// Unlike the trial shots, this reads the target's current height rather than the cached
		// tarY.
		return aiLogic.getFlightLength(warrior.TankMatter.Barrel, wX, wY, rotation, Ammo, Power, angleH, target.WarriorBody.Position.Y, direction);
	}
	
	public abstract boolean applyDummyExplosion();

	public abstract void update();

	protected final boolean isMaxAnglePos(final boolean positive) {
		return (positive && Angle >= MaxAngle) || (!positive && Angle <= MinAngle);
	}
	
	protected final void changeAngle(final float sign, boolean signFlag) {
		// Example: Angle 1.0 with sign 1 and signFlag false gives 0.96, then the result is clamped
		// to the cannon limits.
		final float coef = 0.04f;
		final float angleDelta = coef * sign;
		float newAngle = Angle;
		if (signFlag) {
			// текущий угол заметно меньше чем нужно
			newAngle += angleDelta;
		} else {
			// текущий угол заметно больше чем нужно
			newAngle -= angleDelta;
		}
		// убираем выход за границы колимационного угла
		newAngle = correctCannonAngle(newAngle);
		
		changeAngle(newAngle);
	}
	
	protected final void changePower(float sign, boolean signFlag) {
		final float steps = 6f;
		// One step is a sixth of the weapon's speed range. Example: speeds from 10 to 40 give a
		// step of 5, so Power 38 raised once becomes 43 and is clamped to 40.
		float deltaPower = (maxSpeed - minSpeed) / steps;
		deltaPower = deltaPower * sign;
		float power = Power;
		if (signFlag) {
			// текущая скорость заметно меньше чем нужно
			power += deltaPower;
		} else {
			// текущая скорость заметно больше чем нужно
			power -= deltaPower;
		}
		power = correctPower(power);
		if (power != Power) {
			Power = power;
		}
	}
	
	/**
	 * Коррекция допустимой скорости выстрела в зависимости от минимальной и максимальной скорости, предусмотренной оружием
	 */
	public final float correctPower(float power) {
		if (power >= maxSpeed) {
			power = maxSpeed;
		} else if (power <= minSpeed) {
			power = minSpeed;
		}
		return power;
	}
	
	protected boolean setShotParams_internal(CheckTrajectoryData damageElement) {
		// A null trial leaves every shot field unchanged and returns false.
		boolean res = damageElement != null;
		if (res) {
			Power = damageElement.Power;
			Angle = damageElement.Angle;
			Direction = damageElement.Direction;
			DirectionCoefficient = damageElement.DirectionCoef;
		}
		return res;
	}

	public final float correctCannonAngle(float angle) {
		if (angle <= MinAngle) {
			angle = MinAngle;
		} else if (angle >= MaxAngle) {
			angle = MaxAngle;
		}
		return angle;
	}
	
	public final void changeAngle(float newAngle) {
		Angle = newAngle;
	}
	
	public boolean makeAnyShot() {
		return makeAnyShot(Ammo.Weapon);
	}
	
	protected final boolean makeAnyShot(Weapon weapon) {
		if (shotChecks.size() == 0) {
			return false;
		}
		CheckTrajectoryData minShot = null;
		float minDistance = Float.MAX_VALUE;
		
		Iterator<CheckTrajectoryData> iterator = shotChecks.iterator();
		while (iterator.hasNext()) {
			CheckTrajectoryData element = iterator.next();
			// Only trials nearer than the current best are emulated. With equal distances, the
			// first trial stays.
			if (minDistance > element.Distance) {
				DummyResult dummyResult = element.DummyResult;
				int state = dummyResult.State;
				if (state == 3 && dummyResult.Aim instanceof ObstacleEgg) {
					// отсечение попаданий по яйцу
					continue;
				}
				// The weapon is taken as a parameter, so subclasses can emulate with ammo other
				// than the one held.
				ShotResult shotResult = aiLogic.emulateExplosion(dummyResult.X, dummyResult.Y, weapon);
				boolean hasBadWarriors = false;
				if (shotResult.HitWarriors != null) {
					for (HitWarrior hitW : shotResult.HitWarriors) {
						// Any hit warrior other than target rejects the trial, including the
						// shooter itself. A null hit list counts as harmless.
						if (hitW.Warrior != target) {
							hasBadWarriors = true;
							break;
						}
					}
				}
				if (!hasBadWarriors) {
					minDistance = element.Distance;
					minShot = element;
				}
			}
		}
		if (minShot == null) {
			return false;
		} else {
			// Example: trials at distances 400 (hitting only the target) and then 100 (hitting the
			// shooter) yield the 400 trial.
			setShotParams_internal(minShot);
			changeState(STATE_MAKE_ANY_SHOT);
			return true;
		}
	}
	
	public float getAngle() {
		return Angle;
	}
	
	private static final float ANGLE_SPEED = 3;
	
	public boolean adjustAngle(float newAngle, float dt) {
		// The gun turns by at most ANGLE_SPEED * dt per call. Example: with dt 0.1 the limit is
		// 0.3, so a gun at 1.0 aiming for 1.5 moves to 1.3 and returns false; the next call lands
		// on 1.5 and returns true.
		float aDelta = ANGLE_SPEED * dt;
		float gunAngle = warrior.GunAngle;
		float angleDelta = newAngle - gunAngle;
		boolean res = Math.abs(angleDelta) <= aDelta;
		if (res) {
			warrior.setCannonAngle(newAngle);
		} else {
			if (angleDelta < 0) {
				aDelta = -aDelta;
			}
			warrior.setCannonAngle(gunAngle+aDelta);
		}
		return res;
	}
}
