/*
 * Turns weapon and battle events into battlefield objects and routes explosion and game-state
 * callbacks. Most shot creators get a RealShot from BulletFactory, register it with the
 * BattleField singleton, and test the spawn point with hasBodyIntersection. If a warrior or
 * obstacle already covers that point, the shot detonates there as a safe explosion instead of
 * flying. Explosion callbacks sweep the warriors, obstacles, shots, bonuses and effects held by
 * BattleField and let the explosion or object react. New warriors and obstacles are added by
 * building a longer array and handing it back to BattleField, and turn, death and camera callbacks
 * are forwarded to WarriorLogic.
 */
package com.lorsarel.gtanx.common.logic;

import com.lorsarel.gtanx.common.data.Randomizer;
import com.lorsarel.gtanx.common.interfaces.listeners.IBattleListener;
import com.lorsarel.gtanx.common.interfaces.listeners.ICameraListener;
import com.lorsarel.gtanx.common.interfaces.listeners.IPseudoBodyListener;
import com.lorsarel.gtanx.common.interfaces.objects.ILogicShapeWielder;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObject;
import com.lorsarel.gtanx.common.loaders.levels.gameobjects.GameObjectCrystal;
import com.lorsarel.gtanx.common.logic.shots.ILaserListener;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.Landscape;
import com.lorsarel.gtanx.common.objects.PseudoBody;
import com.lorsarel.gtanx.common.objects.ammo.real.DroneObject;
import com.lorsarel.gtanx.common.objects.ammo.real.LaserShot;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.bonuses.Bonus;
import com.lorsarel.gtanx.common.objects.effects.SceneEffect;
import com.lorsarel.gtanx.common.objects.effects.logic.EarthQuake;
import com.lorsarel.gtanx.common.objects.effects.logic.ToxicCloud;
import com.lorsarel.gtanx.common.objects.effects.ui.SplashEffect;
import com.lorsarel.gtanx.common.objects.explosions.Explosion;
import com.lorsarel.gtanx.common.objects.explosions.ExplosionFlash;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.real.EarthQuakeExplosion;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.gtanx.common.objects.explosions.types.NoneExplosionType;
import com.lorsarel.gtanx.common.objects.obstacles.BossWarriorCannon;
import com.lorsarel.gtanx.common.objects.obstacles.Obstacle;
import com.lorsarel.gtanx.common.objects.obstacles.ObstacleCrystal;
import com.lorsarel.gtanx.common.objects.obstacles.ObstacleEgg;
import com.lorsarel.gtanx.common.objects.obstacles.ObstaclePanel;
import com.lorsarel.gtanx.common.objects.units.BossWarrior;
import com.lorsarel.gtanx.common.objects.units.MeatComputerWarrior;
import com.lorsarel.gtanx.common.objects.units.VerticalComputerWarrior;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.Weapon;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import java.util.ArrayList;
import java.util.Random;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.math.MathHelper;
import net.garmenia.raw.math.PolygonCirclePenetration;
import net.garmenia.raw.math.Vector2f;

public class BulletLogic implements IBattleListener
{
	private BulletFactory bulletFactory;
	private WarriorLogic warriorLogic;
	private Physics physics;
	
	/**
	 * Random source used to pick an egg bot and to pass a random value to each new crystal.
	 */
	private Random rnd;

	public BulletLogic(WarriorLogic warriorLogic, BulletFactory bulletFactory, Physics physics)
	{
		this.bulletFactory = bulletFactory;
		this.warriorLogic = warriorLogic;
		this.physics = physics;
		
		rnd = new Random();
	}

	@Override
	public final void endTurn(Warrior warrior)
	{
		warriorLogic.onMadeShot(warrior);
	}
	
	@Override
	public final void disruptShot()
	{
		warriorLogic.onDisruptShot();
	}

	@Override
	public void reload()
	{
		warriorLogic.onReload();
	}

	@Override
	public final void warriorDies(Warrior warrior, Warrior enemy)
	{
		warriorLogic.onWarriorDies(warrior, enemy);
	}

	@Override
	public void bossDies()
	{
		warriorLogic.onBossDies();
	}

	@Override
	public void undergroundExploded()
	{
		warriorLogic.onUndergroundExploded();
	}
	
	/**
	 * Advances every shot in BattleField.Bullets by dt and drops each shot whose update returns
	 * false. Removing index i shifts later shots left, so size is decremented and i stepped back
	 * to revisit slot i. For example, with 3 shots, removing index 1 leaves size 2, and the next
	 * pass reads the former index 2 at index 1. Because size is cached, shots appended during the
	 * loop wait until the next call.
	 */
	public final void update(float dt)
	{
		ArrayList<RealShot> bullets = BattleField.getInstance().Bullets;
		
		int size = bullets.size();
		for (int i = 0; i < size; i++)
		{
			RealShot shot = bullets.get(i);
			if (!shot.update(dt))
			{
				bullets.remove(i);
				size--;
				i--;
			}
		}
	}

	/**
	 * Spawns a weapon shot from an explicit point and angle, owned by owner, with no extra damage;
	 * the flags can opt the shot out of crits and wind. When the spawn point already lies in a
	 * warrior or obstacle, the shot is never added to the battlefield and only yields a safe
	 * explosion there. Otherwise it is added and the camera listener is attached.
	 */
	@Override
	public void createShard(PowderWeapon weapon, float shotX, float shotY,
			float power, float angle, Warrior owner, boolean hasWind, boolean hasNoCrit, ICameraListener listener)
	{
		RealShot shot = bulletFactory.genShot(weapon, 0, shotX, shotY, power, angle, null, owner);
		if (hasNoCrit)
			shot.HasNoCrit = true;
		if (!hasWind)
			shot.ShotBody.disableWind();
		
		ICollisionObject obj = hasBodyIntersection(shotX, shotY, shot.ShotBody.TouchFlag);
		if (obj != null)
			createSafeExplosion(shot, obj, shotX, shotY);
		else
		{
			BattleField bf = BattleField.getInstance();
			bf.addShot(shot);
			shot.setCameraListener(listener, power, true);
		}
	}

	/**
	 * Detonates the shot against obj at the given point using its weapon's ExplType, then marks
	 * the resulting explosion safe through makeSafe.
	 */
	private void createSafeExplosion(RealShot shot, ICollisionObject obj, float shotX, float shotY)
	{
		RealExplosion explosion = shot.createExplosion(shot.PowderWeapon.ExplType, obj, shotX, shotY, null);
		explosion.makeSafe();
	}

	/**
	 * Power is scaled by Physics.Instance.MeterLength and split into velocity by the angle in
	 * radians. For example, power 2 with MeterLength 30 at angle 0 gives speed (60, 0). Only
	 * vertical damping is set, horizontal damping stays 0, and the body is registered with
	 * PseudoPhysics before being returned.
	 */
	@Override
	public PseudoBody createNapalm(IPseudoBodyListener listener, ILogicShapeWielder shape,
									float damping, float x, float y, float power, float angle, Warrior owner)
	{
		PseudoBody body = new PseudoBody(listener, shape);
		
		float meterLength = Physics.Instance.MeterLength;
		
		power = power * meterLength;
    	float speedX = power * MathNative.cos(angle);
    	float speedY = power * MathNative.sin(angle);
    	body.initialize(x, y, speedX, speedY);
    	body.setDamping(0, damping);
    	PseudoPhysics.Instance.addBody(body);
    	return body;
	}

	/**
	 * Same registration as createNapalm, but the body starts at rest and both damping factors come
	 * from the caller.
	 */
	@Override
	public final PseudoBody createCloud(IPseudoBodyListener listener, ILogicShapeWielder shape,
										float horDamping, float verDamping, float x, float y)
	{
		PseudoBody body = new PseudoBody(listener, shape);
    	body.initialize(x, y, 0, 0);
    	body.setDamping(horDamping, verDamping);
    	PseudoPhysics.Instance.addBody(body);
    	return body;
	}

	/**
	 * When bit 0x20 of the weapon's type flag is set, an egg obstacle is produced instead of a
	 * projectile. Otherwise the shot's initial velocity is normalised and its reverse is passed to
	 * applyImpulse together with power. For example, velocity (3, 4) has length 5, giving
	 * direction (-0.6, -0.8).
	 */
	@Override
	public final void createShot(Warrior warrior, int addDamage, float power, ICameraListener listener)
	{
		int flag = warrior.Ammo.Weapon.getTypeFlag();
		
        if ((flag & 0x20) != 0)
			createEgg(warrior, power, listener);
        else
        {
            RealShot shot = createRealShot(warrior, addDamage, power, 0, listener);
            Vector2f vel = shot.ShotBody.Velocity;
			float x = vel.X;
			float y = vel.Y;
			float len = MathNative.sqrt(x*x + y*y);
			x = x / len;
			y = y / len;
            warrior.applyImpulse(-x, -y, power);
        }
	}

	/**
	 * Appends a warrior built from the victim's BotData.SpawnBot after all existing warriors. The
	 * factory receives size, which is the same index the new warrior takes in the enlarged array.
	 */
	@Override
	public void createBackFart(MeatComputerWarrior victim, ICameraListener listener)
	{
		BattleField bf = BattleField.getInstance();
		
		Warrior[] warriors = bf.Warriors;
		int size = warriors.length;
		Warrior alien = bulletFactory.createBackFart(size, victim, victim.BotData.SpawnBot);
		
		Warrior[] newWarriors = new Warrior[size + 1];
		System.arraycopy(warriors, 0, newWarriors, 0, size);
		newWarriors[size] = alien;

		bf.resetWarriors(newWarriors);
	}

	/**
	 * The egg goes into the obstacle list; the camera listener is optional and skipped when null.
	 */
	private void createEgg(Warrior warrior, float power, ICameraListener listener)
	{
		ObstacleEgg obstacle = bulletFactory.genEgg(warrior, power);
		addObstacle(obstacle);
		if (listener != null)
			obstacle.setCameraListener(listener);
	}

	private void addObstacle(Obstacle obstacle)
	{
		BattleField bf = BattleField.getInstance();

		Obstacle[] obstacles = bf.Obstacles;
		// найти индекс вставки (вставляем перед препятствиями типа 2)
		int len = obstacles.length;
		// Scanning from the end stops at the last obstacle whose Type is not 2, so obsLen marks
		// where the trailing run of type-2 obstacles begins. If every obstacle is type 2, or the
		// array is empty, obsLen stays 0 and the new obstacle goes first. For example, types [1,
		// 3, 2, 2] give obsLen 2 and the result [1, 3, new, 2, 2].
		int obsLen = 0;
		for (int i = len - 1; i >= 0; i--)
		{
			if (obstacles[i].Type != 2)
			{
				obsLen = i + 1;
				break;
			}
		}
		
        Obstacle[] newObstacles = new Obstacle[len + 1];
        System.arraycopy(obstacles, 0, newObstacles, 0, obsLen);
        System.arraycopy(obstacles, obsLen, newObstacles, obsLen + 1, len - obsLen);

        newObstacles[obsLen] = obstacle;

        // A fresh array is built and handed to setObstacles; the old array is left untouched.
        bf.setObstacles(newObstacles);
	}

	/**
	 * Volley and shrapnel shots share createRealShot with createShot but apply no recoil impulse
	 * and no extra damage. Shrapnel differs from volley only by forwarding its sub-angle.
	 */
	@Override
	public final void createVolleyShot(Warrior warrior, float power, ICameraListener listener)
	{
		createRealShot(warrior, 0, power, 0f, listener);
	}
	
	@Override
	public final void createShrapnelShot(Warrior warrior, float power,
										float subAngle, ICameraListener listener)
	{
		createRealShot(warrior, 0, power, subAngle, listener);
	}
	
	/**
	 * Shared path for warrior shots. The shot is made immediate and added to BattleField before
	 * its spawn point is tested, so a shot born inside a body is already in the bullet list when
	 * its safe explosion is created. The camera listener is attached only when nothing was hit,
	 * and the shot is returned so createShot can read its velocity.
	 */
	private RealShot createRealShot(Warrior warrior, int additionalDamage,
									float power, float subAngle, ICameraListener listener)
	{
		RealShot shot = bulletFactory.genShot(warrior, power, subAngle, additionalDamage);
		
		shot.setImmediate();
    	BattleField bf = BattleField.getInstance();
    	bf.addShot(shot);
    	
    	float shotX = shot.getX();
    	float shotY = shot.getY();
    	
		ICollisionObject obj = hasBodyIntersection(shotX, shotY, shot.ShotBody.TouchFlag);
		if (obj != null)
			createSafeExplosion(shot, obj, shotX, shotY);
		else
            shot.setCameraListener(listener, power, false);
		
		return shot;
	}

	/**
	 * Adds a shot at integer coordinates with no spawn-point intersection test and no camera
	 * listener.
	 */
	@Override
	public void createArtilleryShot(PowderWeapon weapon, int x, int y, float power, float angle, Warrior owner)
	{
		RealShot shot = bulletFactory.genShot(weapon, 0, x, y, power, angle, null, owner);
		BattleField bf = BattleField.getInstance();
		bf.addShot(shot);
	}

	/**
	 * Unlike createRealShot, the sub-angle is applied after creation by rotating the body through
	 * changeDirection. No camera listener is attached in either outcome.
	 */
	@Override
	public void createBulletShot(Warrior warrior, float power, float subAngle, ICameraListener listener)
	{
		RealShot shot = bulletFactory.genShot(warrior, power, 0, 0);

		shot.ShotBody.changeDirection(subAngle);
		shot.setImmediate();
    	BattleField bf = BattleField.getInstance();
    	bf.addShot(shot);
    	
    	float shotX = shot.getX();
    	float shotY = shot.getY();
    	
		ICollisionObject obj = hasBodyIntersection(shotX, shotY, shot.ShotBody.TouchFlag);
		if (obj != null)
			createSafeExplosion(shot, obj, shotX, shotY);
	}
	
	/**
	 * The factory's shot for this warrior is cast to LaserShot, so the warrior's weapon must
	 * produce one or the cast throws ClassCastException. When the start point is free, the whole
	 * flight is simulated synchronously: stepBulletOnly runs until IsValid turns false, so the
	 * laser resolves before this method returns.
	 */
	@Override
	public void createLaserShot(Warrior warrior, float power,
								ICameraListener camListener, ILaserListener laserListener)
	{
		RealShot shot = bulletFactory.genShot(warrior, power, 0, 0);
		
		shot.setImmediate();
		LaserShot laserShot = (LaserShot)shot;
		laserShot.setLaserListener(laserListener);
    	BattleField bf = BattleField.getInstance();
    	bf.addShot(shot);
    	
    	float shotX = shot.getX();
    	float shotY = shot.getY();
    	
		ICollisionObject obj = hasBodyIntersection(shotX, shotY, shot.ShotBody.TouchFlag);
		if (obj != null)
			createSafeExplosion(shot, obj, shotX, shotY);
		else
        {
			while (shot.IsValid)
				Physics.Instance.stepBulletOnly(shot);
        }
	}
	
	/**
	 * Powder-weapon variant fired from an explicit point at a fixed angle of 1.5707964 radians,
	 * that is π/2. It uses the same synchronous stepping as the warrior variant.
	 */
	@Override
	public void createLaserShot(PowderWeapon weapon, float x, float y,
								float power, Warrior owner, 
								ICameraListener camListener, ILaserListener laserListener)
	{
		RealShot shot = bulletFactory.genShot(weapon, 0, x, y,
											power, 1.5707964F, null, owner);
		shot.setImmediate();
		LaserShot laserShot = (LaserShot)shot;
		laserShot.setLaserListener(laserListener);
    	BattleField bf = BattleField.getInstance();
    	bf.addShot(shot);
    	
    	float shotX = shot.getX();
    	float shotY = shot.getY();
    	
		ICollisionObject obj = hasBodyIntersection(shotX, shotY, shot.ShotBody.TouchFlag);
		if (obj != null)
			createSafeExplosion(shot, obj, shotX, shotY);
		else
        {
			while (shot.IsValid)
				Physics.Instance.stepBulletOnly(shot);
        }
	}
	
	/**
	 * Applies one explosion to each kind of battlefield object in a fixed order: warriors,
	 * obstacles, shots, bonuses, then scene effects.
	 */
	@Override
	public void onObjectsExploded(Explosion explosion)
	{
    	checkWarriorsIntersection(explosion);
    	checkObstaclesIntersection(explosion);
    	checkShotsIntersection(explosion);
    	checkBonusesIntersection(explosion);
    	checkEffectsIntersection(explosion);
	}

	/**
	 * Same sweep as onObjectsExploded, except that only obstacles whose Type is 4 are considered.
	 * Here obstacles with Health at or below 0 are skipped, rather than only those at exactly 0.
	 */
	@Override
	public void onEQObjectsExploded(Explosion explosion)
	{
		checkWarriorsIntersection(explosion);
		
		BattleField bf = BattleField.getInstance();
		Obstacle[] obstacles = bf.Obstacles;
    	
    	for (Obstacle obstacle : obstacles)
    	{
        	if (obstacle.Type != 4
        		|| obstacle.Health <= 0
    			|| obstacle.ObstacleBody.TouchFlag == 0
    			|| !explosion.checkBodyIntersectionSimple(obstacle.ObstacleBody))
				continue;
    		
    		// The coarse checkBodyIntersectionSimple test has passed; the polygon-circle
    		// penetration against DamageRadius decides the hit, and a null result is treated as no
    		// hit.
    		PolygonCirclePenetration pcp = MathHelper.getPolygonCirclePenetration(
    				obstacle.ObstacleBody, explosion.X, explosion.Y, explosion.DamageRadius);
    		if (pcp == null)
    			continue;
    		explosion.onUnitExploded(obstacle, pcp);
    	}
    	
    	checkShotsIntersection(explosion);
    	checkBonusesIntersection(explosion);
    	checkEffectsIntersection(explosion);
	}

	/**
	 * The landscape works on integer coordinates, so the explosion centre is rounded before the
	 * crater is cut.
	 */
	@Override
	public void onLandExploded(Explosion explosion)
	{
		Landscape landscape = Landscape.getInstance();
		
		landscape.makeExplosion(
				MathNative.round(explosion.X),
				MathNative.round(explosion.Y),
				explosion.ExplosionType);
	}

	/**
	 * Warriors with TouchFlag 0 are skipped. A Type 1 warrior is cast to BossWarrior, and each of
	 * its cannons reached by the coarse test is hit before the boss body itself. Warriors and
	 * cannons are passed no penetration record, only null.
	 */
	public final void checkWarriorsIntersection(Explosion explosion)
	{
		BattleField bf = BattleField.getInstance();
    	Warrior[] warriors = bf.Warriors;
    	
    	for (Warrior warrior : warriors)
    	{
    		if (warrior.WarriorBody.TouchFlag == 0
    			|| !explosion.checkBodyIntersectionSimple(warrior.WarriorBody))
				continue;
    		if (warrior.Type == 1)
    		{
    			BossWarrior boss = (BossWarrior)warrior;
    			BossWarriorCannon[] cannons = boss.Cannons;
    			
    			for (BossWarriorCannon cannon : cannons)
    			{
		    		if (!explosion.checkBodyIntersectionSimple(cannon.ObstacleBody))
						continue;
	    			explosion.onUnitExploded(cannon, null);
    			}
    		}
    		explosion.onUnitExploded(warrior, null);
    	}
	}

	/**
	 * Obstacles at exactly 0 health or with TouchFlag 0 are skipped. The rest need both the coarse
	 * test and a non-null polygon-circle penetration, which is handed to onUnitExploded.
	 */
	public final void checkObstaclesIntersection(Explosion explosion)
	{
		BattleField bf = BattleField.getInstance();
		Obstacle[] obstacles = bf.Obstacles;
    	
    	for (Obstacle obstacle : obstacles)
    	{
    		if (obstacle.Health == 0
				|| obstacle.ObstacleBody.TouchFlag == 0
    			|| !explosion.checkBodyIntersectionSimple(obstacle.ObstacleBody))
				continue;
    		
    		PolygonCirclePenetration pcp = MathHelper.getPolygonCirclePenetration(
    				obstacle.ObstacleBody, explosion.X, explosion.Y, explosion.DamageRadius);
    		if (pcp == null)
    			continue;
    		explosion.onUnitExploded(obstacle, pcp);
    	}
	}

	/**
	 * Wakes logic effects of EffectType 1 and back effects of EffectType 3 that the explosion
	 * touches. Only the first LogicEffectsSize and BackEffectsSize entries of each array are read.
	 */
	public final void checkEffectsIntersection(Explosion explosion)
	{
		BattleField bf = BattleField.getInstance();
		
		checkEffects(bf.LogicEffects, bf.LogicEffectsSize, 1, explosion);
		checkEffects(bf.BackEffects, bf.BackEffectsSize, 3, explosion);
	}
	
	private void checkEffects(SceneEffect[] effects, int count, int flag, Explosion explosion)
	{
		for (int i = 0; i < count; i++)
		{
			SceneEffect effect = effects[i];
			if (effect.EffectType != flag)
				continue;
			if (effect.checkExplosionIntersection(explosion))
				effect.onWakeUp();
		}
	}

	/**
	 * Here the shot reacts through shot.onUnitExploded, rather than the explosion acting on it.
	 * Only shots that are both physics-active and valid are tested. Count is read once, so shots
	 * appended during the sweep are not checked.
	 */
	public final void checkShotsIntersection(Explosion explosion)
	{
    	BattleField bf = BattleField.getInstance();
    	ArrayList<RealShot> shots = bf.Bullets;
    	int count = shots.size();

    	for (int i = 0; i < count; i++)
		{
			RealShot shot = shots.get(i);
			if (!shot.PhysicsActive || !shot.IsValid)
				continue;
    		if (!explosion.checkBodyIntersectionSimple(shot.ShotBody))
				continue;
			shot.onUnitExploded(explosion);
		}
	}

	/**
	 * Invalid bonuses are skipped, and unlike obstacles no penetration is computed; only the
	 * coarse test decides.
	 */
	public final void checkBonusesIntersection(Explosion explosion)
	{
		BattleField bf = BattleField.getInstance();
		
		for (Bonus bonus : bf.Bonuses)
		{
			if (!bonus.IsValid)
				continue;
			if (!explosion.checkBodyIntersectionSimple(bonus.ObstacleBody))
				continue;
			explosion.onUnitExploded(bonus, null);
		}
	}
	
	/**
	 * Places an EarthQuake logic effect in column x, which must lie within the heights cache. A
	 * non-negative cached delta gives y = landTop + delta - 1, clamped to 0; for example, landTop
	 * 100 and delta 20 give 119. A negative delta gives landTop + height. The method returns true
	 * in every case.
	 */
	@Override
	public boolean makeEarthQuake(EarthQuakeExplosion explosion, int x)
	{
		Landscape land = Landscape.getInstance();
		
		int[] heightsCache = land.getHeightsCache();
		
		int delta = heightsCache[x];
		int placeY;
		if (delta >= 0)
			placeY = Math.max(land.getLandTop() + delta - 1, 0);
		else
			placeY = land.getHeight() + land.getLandTop();
		
		EarthQuake eq = new EarthQuake(x, placeY, explosion);
    	BattleField.getInstance().addLogicEffect(eq);

		return true;
	}

	@Override
	public void makeSplash(ExplosionFlash flash)
	{
		// Copies the flash's colour, opacity and duration into a UI splash effect.
		SplashEffect splash = new SplashEffect(flash.Color, flash.Opaque, flash.Duration);
		BattleField.getInstance().addUIEffect(splash);
	}
	
	/**
	 * Returns the first warrior, or failing that the first obstacle, whose body Physics reports as
	 * containing (x, y) for touchFlag. Warriors are checked first, so they win when both overlap,
	 * and null means the point is free.
	 */
	public final ICollisionObject hasBodyIntersection(float x, float y, int touchFlag)
	{
		BattleField bf = BattleField.getInstance();
		Warrior[] warriors = bf.Warriors;
		
		int len = warriors.length;
		for (int i = 0; i < len; i++)
		{
			Warrior warrior = warriors[i];
			ICollisionObject object = warrior;
			if (physics.hasBodyIntersection(warrior.WarriorBody, x, y, touchFlag))
				return object;
		}
		
		Obstacle[] obstacles = bf.Obstacles;
		
		len = obstacles.length;
		for (int i = 0; i < len; i++)
		{
			Obstacle obstacle = obstacles[i];
			if (physics.hasBodyIntersection(obstacle.ObstacleBody, x, y, touchFlag))
				return obstacle;
		}
		
		return null;
	}

	/**
	 * Builds a mine shot from the weapon, cast to PowderWeapon, with no owner, zero power and its
	 * velocity zeroed so it does not move. The shot is returned without being added to
	 * BattleField.
	 */
	public RealShot createWorldMine(Weapon weapon, float x, float y, float rotation)
	{
		RealShot shot = bulletFactory.genShot((PowderWeapon)weapon, 0, x, y, 0, rotation, null, null);
		
		Vector2f v = shot.ShotBody.Velocity;
		
		v.X = 0;
		v.Y = 0;
		
		return shot;
	}

	@Override
	public void placeToxicCloud(ToxicCloud cloud)
	{
    	BattleField.getInstance().addLogicEffect(cloud);
	}

	@Override
	public void createEggWarrior(float lifeK, byte[] bots, float x, float y)
	{
		BattleField bf = BattleField.getInstance();
		
		Warrior[] warriors = bf.Warriors;
		int size = warriors.length;
		// Randomizer picks one index into bots; the warrior built from that bot id, scaled by
		// lifeK, is appended after all existing warriors.
		int pos = Randomizer.nextInt(rnd, bots.length);
		Warrior warrior = bulletFactory.createEggWarrior(size, bots[pos], lifeK, x, y);
		
		Warrior[] newWarriors = new Warrior[size + 1];
		System.arraycopy(warriors, 0, newWarriors, 0, size);
		newWarriors[size] = warrior;

		bf.resetWarriors(newWarriors);
	}

	@Override
	public void createAlienWarrior(VerticalComputerWarrior victim)
	{
		createAlienWarrior_internal(victim, victim.BotData.SpawnBot);
	}

	/**
	 * Same append pattern as createBackFart, with the new warrior built by the factory from victim
	 * and botId.
	 */
	private void createAlienWarrior_internal(Warrior victim, int botId)
	{
		BattleField bf = BattleField.getInstance();
		
		Warrior[] warriors = bf.Warriors;
		int size = warriors.length;
		Warrior alien = bulletFactory.createAlienWarrior(size, victim, botId);
		
		Warrior[] newWarriors = new Warrior[size + 1];
		System.arraycopy(warriors, 0, newWarriors, 0, size);
		newWarriors[size] = alien;

		bf.resetWarriors(newWarriors);
	}

	/**
	 * Does nothing when the factory has no crystal game object. Otherwise it creates a crystal
	 * through Physics at (x, y) with the object's radius and initialises it with visual, life,
	 * money and a random value. It is armed with the object's explosion, if any, using this class
	 * as the listener. Unlike addObstacle, the crystal is appended at the very end, after any
	 * type-2 obstacles.
	 */
	@Override
	public void createCrystals(float x, float y, int money)
	{
		GameObjectCrystal goc = bulletFactory.getGameObjectCrystal();
		
		if (goc == null)
			return;
		
		ObstacleCrystal obstacle = new ObstacleCrystal();
		physics.addCrystalObstacle(obstacle, x, y, 1f, goc.Radius);
		obstacle.initialize(goc.Visual, goc.Life, money, Randomizer.nextInt(rnd, 1000));
		if (goc.Explosion != null)
			obstacle.charge(goc.Explosion, this);
		
		Body body = obstacle.ObstacleBody;
		// Applies a force of 100 times the body's mass along negative y, so the push is the same
		// for any crystal mass.
		body.addForce(0, -(100f * body.Mass));

		BattleField bf = BattleField.getInstance();
		
		Obstacle[] obstacles = bf.Obstacles;
		int len = obstacles.length;
        Obstacle[] newObstacles = new Obstacle[len + 1];
        System.arraycopy(obstacles, 0, newObstacles, 0, len);
        newObstacles[len] = obstacle;
        bf.setObstacles(newObstacles);
	}

	@Override
	public void bonusExploded()
	{
		warriorLogic.onBonusExploded();
	}
	
	@Override
	public void showDrownedTankNotification()
	{
		warriorLogic.showDrownedTankNotification();
	}

	@Override
	public void showPlatformKillNotification()
	{
		warriorLogic.showPlatformKillNotification();
	}

	/**
	 * Camera requests are passed on to WarriorLogic's warrior controls.
	 */
	@Override
	public void teleportationCenterPoint(float x, float y)
	{
		warriorLogic.getWarriorControls().cameraTeleportPoint(x, y);
	}

	@Override
	public void cameraWarriorPoint(Warrior warrior)
	{
		warriorLogic.getWarriorControls().cameraWarriorPoint(warrior);
	}

	@Override
	public void cameraJumpPoint(Warrior warrior)
	{
		warriorLogic.getWarriorControls().cameraJumpPoint(warrior);
	}

	@Override
	public void showSelfDamageNotification()
	{
		warriorLogic.showSelfDamageNotification();
	}

	@Override
	public void verticalRayExplosion(int x, int y, Warrior owner, int damage)
	{
		// One NoneExplosionType instance is shared by every explosion this ray spawns, one per
		// warrior or obstacle hit.
		NoneExplosionType explType = new NoneExplosionType(52);
		BattleField bf = BattleField.getInstance();
		
		Warrior[] warriors = bf.Warriors;
		int len = warriors.length;
		for (int i = 0; i < len; i++)
		{
			Warrior warrior = warriors[i];
			if (warrior.HitPoints <= 0 || warrior.WarriorBody.TouchFlag == 0)
				continue;
			
			Vector2f pos = warrior.WarriorBody.Position;
			
			float centroidOffset = warrior.TankMatter.CentroidOffset;
			
			// The warrior's reference x is Position shifted by CentroidOffset times the sine of
			// its rotation, so with rotation 0, px equals pos.X. A hit needs the DistanceHelper
			// distance to x within W2, and pos.Y + CentroidOffset - 1 not greater than y.
			float dx = centroidOffset * MathNative.sin(warrior.WarriorBody.Rotation);
			float px = pos.X - dx;
			float dis = DistanceHelper.getDistance(px, x);
			if (dis > warrior.W2 || pos.Y + centroidOffset - 1 > y)
				continue;
			
			warrior.addSceneEffectDamage(owner, damage);
			createNoneExplosion(bf, explType, x, pos.Y);
		}
		
		Obstacle[] obstacles = bf.Obstacles;
		
		len = obstacles.length;
		for (int i = 0; i < len; i++)
		{
			Obstacle obstacle = obstacles[i];
			if (obstacle.Health <= 0 || obstacle.ObstacleBody.TouchFlag == 0)
				continue;
			
			Vector2f pos = obstacle.ObstacleBody.Position;
			float radius = obstacle.ObstacleBody.Shape.Radius;
			float dis = DistanceHelper.getDistance(pos.X, x);
			// Obstacles use their shape radius both as the horizontal reach and as the offset for
			// the vertical bound against y.
			if (dis > radius || pos.Y - radius > y)
				continue;
			
			obstacle.addSceneEffectDamage(owner, damage);
			createNoneExplosion(bf, explType, x, pos.Y);
		}
	}

	/**
	 * Builds an explosion with no owner, weapon or target, positions it directly, and hands it to
	 * BattleField.
	 */
	private void createNoneExplosion(BattleField bf, ExplosionType explType, float x, float y)
	{
		RealExplosion explosion = explType.createExplosion(null);
		explosion.initialize(null, null, null, 0);
		explosion.setPosition(x, y);
		
		bf.addExplosion(explosion);
	}

	@Override
	public void createDrone(float x, float y, int dir, int droneObjId,
							int droneWeaponId, ICameraListener cameraListener, Warrior owner)
	{
		// Drones go into the bullet list like shots, so update advances them each frame; the
		// camera listener is attached with power 0.
		DroneObject drone = bulletFactory.createDrone(x, y, dir, droneObjId, droneWeaponId, owner);
		
		drone.setCameraListener(cameraListener, 0, true);
		
		BattleField bf = BattleField.getInstance();
		bf.addShot(drone);
	}

	@Override
	public Warrior getActiveWarrior()
	{
		return warriorLogic.getActiveWarrior();
	}

	@Override
	public boolean isActiveWarrior(Warrior warrior)
	{
		return warriorLogic.isActiveWarrior(warrior);
	}

	@Override
	public void onTeleportActivated(Warrior warrior)
	{
		warriorLogic.onTeleportActivated(warrior);
	}

	@Override
	public void onTeleportDeactivated(Warrior warrior)
	{
		warriorLogic.onTeleportDeactivated(warrior);
	}

	/**
	 * Each Type 7 obstacle, cast to ObstaclePanel, that the explosion penetrates first gets
	 * neighbourExplosion. After that, the ordinary obstacle sweep applies the explosion to all
	 * obstacles, panels included.
	 */
	@Override
	public void onPanelChainExplosion(Explosion explosion)
	{
		BattleField bf = BattleField.getInstance();
		Obstacle[] obstacles = bf.Obstacles;
    	
    	for (Obstacle obstacle : obstacles)
    	{
        	if (obstacle.Type != 7
        		|| obstacle.Health == 0
        		|| obstacle.ObstacleBody.TouchFlag == 0
        		|| !explosion.checkBodyIntersectionSimple(obstacle.ObstacleBody))
				continue;
    		
    		PolygonCirclePenetration pcp = MathHelper.getPolygonCirclePenetration(
    				obstacle.ObstacleBody, explosion.X, explosion.Y, explosion.DamageRadius);
    		if (pcp == null)
    			continue;
    		ObstaclePanel panel = (ObstaclePanel)obstacle;
    		panel.neighbourExplosion();
    	}
    	
    	checkObstaclesIntersection(explosion);
	}
}
