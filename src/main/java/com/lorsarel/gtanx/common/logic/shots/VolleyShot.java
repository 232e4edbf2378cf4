/*
 * Fires a burst of projectiles. Time counts down; each time it reaches zero the shot plays a
 * sound, has the listener create a projectile, spawns gun fire and reloads Time from the feature's
 * Delay. Only the first projectile gets the camera listener. Ammo is spent on the first shot, and
 * after feature.Shots shots finish deactivates the shot and ends the turn.
 */
package com.lorsarel.gtanx.common.logic.shots;

import additional.common.media.SoundPlayer;
import additional.common.media.Sounds;

import com.lorsarel.gtanx.common.interfaces.listeners.ICameraListener;
import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.powder.features.ShotFeatureVolley;

public class VolleyShot extends PowderTankShot
{
	private int shots;

	public VolleyShot(float power)
	{
		super(power);
	}

	@Override
	protected void tick(float dt)
	{
		Time -= dt;

		if (Time <= 0)
		{
			SoundPlayer.playSound(Sounds.Shoot);

			ICameraListener cl = shots == 0 ? cameraListener : null;

			listener.createVolleyShot(warrior, power, cl);
			createSimpleGunFire();

			PowderWeapon weapon = (PowderWeapon) warrior.Ammo.Weapon;
			ShotFeatureVolley feature = (ShotFeatureVolley) weapon.ShotFeature;

			shots++;
			// Delay is divided by 1000 to get the Time scale. For example, a Delay of 250 waits
			// 0.25 before the next shot.
			Time = feature.Delay / 1000.0f;

			if (shots == 1)
			{
				// стрельба началась
				decreaseAmmo();
			}

			if (shots >= feature.Shots)
			{
				finish();
			}
		}
	}

	@Override
	protected void finish()
	{
		super.finish();

		listener.endTurn(warrior);
	}
}
