/*
 * Camera commands issued by game objects: moves, jumps and chases aimed at warriors, shots, eggs,
 * drones, teleports and explosion centres.
 */
package com.lorsarel.gtanx.common.interfaces.listeners;

import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.obstacles.ObstacleEgg;
import com.lorsarel.gtanx.common.objects.units.Warrior;

import net.garmenia.raw.body.Body;

/**
 * Camera moves requested by game objects; centring works on either coordinates or a garmenia body.
 */
public interface ICameraListener
{
	void cameraMovePoint(Warrior warrior);
	void cameraJumpPoint(Warrior avatar);
	void cameraWarriorPoint(Warrior avatar);
	void cameraStop();
	void cameraToAvatar();
	void chaseWarrior(Warrior warrior);
	/**
	 * The drone and teleport variants take a point as two floats.
	 */
	void cameraDronePoint(float interpolate, float y);
	void cameraTeleportPoint(float interpolate, float y);
	void cameraCenterPoint(float explodedObjectCenterX, float explodedObjectCenterY);
	void cameraCenterPoint(Body shotBody);
	/**
	 * chaseShot passes the weapon velocity along with the shot.
	 */
	void chaseShot(RealShot eventAtomic, float weaponVelocity);
	void chaseEgg(ObstacleEgg ObstacleEgg);
}
