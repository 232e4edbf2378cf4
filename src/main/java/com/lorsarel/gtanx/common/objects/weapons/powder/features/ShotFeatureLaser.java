/*
 * Laser shot feature that stores a shot count, a duration and a burn effect, and builds a new
 * LaserTankShot on each call.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder.features;

import com.lorsarel.gtanx.common.logic.shots.LaserTankShot;
import com.lorsarel.gtanx.common.logic.shots.PowderTankShot;
import com.lorsarel.gtanx.common.objects.units.Warrior;

public class ShotFeatureLaser implements ShotFeature {
	
	public int BurnEffect;
	public int Shots;
	public int Duration;
	
	public ShotFeatureLaser(int shots, int duration, int burnEffect) {
		Shots = shots;
		Duration = duration;
		BurnEffect = burnEffect;
	}

	@Override
	public PowderTankShot createShot(float percent, Warrior warrior) {
		// Only the percent and BurnEffect reach the shot, while Shots and Duration stay on this
		// object as public fields.
		return new LaserTankShot(percent, BurnEffect);
	}

}
