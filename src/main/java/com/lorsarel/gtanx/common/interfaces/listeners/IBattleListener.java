/*
 * Callback surface through which battle objects ask the battle to create shots, shards, drones,
 * crystals, warriors, napalm and clouds. It also carries reports of explosions, deaths, teleports
 * and turn ends, and answers queries about the active warrior. Many creation methods also take an
 * ICameraListener.
 */
package com.lorsarel.gtanx.common.interfaces.listeners;

import com.lorsarel.gtanx.common.interfaces.objects.ILogicShapeWielder;
import com.lorsarel.gtanx.common.logic.shots.ILaserListener;
import com.lorsarel.gtanx.common.objects.PseudoBody;
import com.lorsarel.gtanx.common.objects.effects.logic.ToxicCloud;
import com.lorsarel.gtanx.common.objects.explosions.Explosion;
import com.lorsarel.gtanx.common.objects.explosions.ExplosionFlash;
import com.lorsarel.gtanx.common.objects.explosions.real.EarthQuakeExplosion;
import com.lorsarel.gtanx.common.objects.units.MeatComputerWarrior;
import com.lorsarel.gtanx.common.objects.units.VerticalComputerWarrior;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;

public interface IBattleListener
{
	void createShot(Warrior shooter, int angle, float power, ICameraListener cameraListener);
	void showDrownedTankNotification();
	/**
	 * These two methods let callers test a warrior against the active one or fetch it.
	 */
	boolean isActiveWarrior(Warrior warrior);
	Warrior getActiveWarrior();
	void warriorDies(Warrior warrior, Warrior murderer);
	void onLandExploded(Explosion explosion);
	void onObjectsExploded(Explosion explosion);
	/**
	 * cameraWarriorPoint and cameraJumpPoint have the same signatures as in ICameraListener.
	 */
	void cameraWarriorPoint(Warrior warrior);
	void cameraJumpPoint(Warrior warrior);
	void onEQObjectsExploded(Explosion explosion);
	boolean makeEarthQuake(EarthQuakeExplosion explosion, int countForExplosions);
	void bonusExploded();
	/**
	 * Overload that starts from a given missile, position and angle; the one below takes only the
	 * shooter and an angle. Both also take an ILaserListener.
	 */
	void createLaserShot(PowderWeapon missile,
			float x, float y,
			float angle, Warrior shooter,
			ICameraListener cameraListener,
			ILaserListener laserListener);
	void onPanelChainExplosion(Explosion explosion);
	void placeToxicCloud(ToxicCloud ToxicCloud);
	void endTurn(Warrior activeWarrior);
	void createLaserShot(Warrior shooter,
			float angle,
			ICameraListener cameraListener,
			ILaserListener laserListener);
	void createBackFart(MeatComputerWarrior blackout,
			ICameraListener cameraListener);
	void createBulletShot(Warrior avatar, float xOffset, float yOffset,
			ICameraListener cameraListener);
	void reload();
	void makeSplash(ExplosionFlash flash);
	void undergroundExploded();
	/**
	 * The argument order is x, chance, y, then screenY.
	 */
	void createEggWarrior(float eggX, byte[] chance, float eggY,
			float screenY);
	void bossDies();
	void showPlatformKillNotification();
	void verticalRayExplosion(int xMissile,
				int yMiddleMissile, Warrior shooter, 
				int maxRadius);
	void createCrystals(float explodedWarriorCenterX, float explodedWarriorCenterY, int crystals);
	void createShrapnelShot(Warrior avatar, float xOffset, float yOffset, ICameraListener cameraListener);
	void showSelfDamageNotification();
	void createVolleyShot(Warrior avatar, float xOffset, ICameraListener cameraListener);
	void createArtilleryShot(PowderWeapon artillery, int durationS,
			int durationPower, float xOffset,	float yOffset,
			Warrior avatar);
	void createAlienWarrior(final VerticalComputerWarrior alien);
	void disruptShot();
	void teleportationCenterPoint(float x, float y);
	void onTeleportActivated(Warrior avatar);
	void onTeleportDeactivated(Warrior avatar);
	/**
	 * Besides position and speed, each shard gets its own invert and randomInvert flags.
	 */
	void createShard(PowderWeapon missile, float x, float y,
			float xSpeed, float ySpeed, Warrior shooter, boolean invert, boolean randomInvert, ICameraListener cameraListener);
	void createDrone(float x, float y,
    		int power, int hitPoints, int weaponId, ICameraListener cameraListener, Warrior target);
	/**
	 * createNapalm and createCloud return the PseudoBody they create and take an
	 * IPseudoBodyListener; only napalm also takes a duration and a shooter.
	 */
	PseudoBody createNapalm(IPseudoBodyListener listener,
			ILogicShapeWielder logicShapeWielder,
			float explodedWarriorCenterX, float explodedWarriorCenterY,
			float xImpulse, float yImpulse, float duration, Warrior shooter);
	PseudoBody createCloud(IPseudoBodyListener listener,
			ILogicShapeWielder logicShapeWielder,
			float explodedWarriorCenterX, float explodedWarriorCenterY,
			float xImpulse, float yImpulse);
}
