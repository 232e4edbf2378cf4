/*
 * Machine-gun shot feature that holds a shot count, a duration and a spread angle as public
 * fields, and builds a new MachineGunShot on each call.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder.features;

import com.lorsarel.gtanx.common.logic.shots.MachineGunShot;
import com.lorsarel.gtanx.common.logic.shots.PowderTankShot;
import com.lorsarel.gtanx.common.objects.units.Warrior;

public class ShotFeatureMachineGun implements ShotFeature {
	
	public int Shots;
	public int Duration;
	public float Angle;
	
	public ShotFeatureMachineGun(int shots, int duration, float angle) {
		Shots = shots;
		Duration = duration;
		Angle = angle;
	}
	
	@Override
	public PowderTankShot createShot(float percent, Warrior warrior) {
		// The shot receives only the charge percent.
		return new MachineGunShot(percent);
	}

}
