/*
 * Basic shot feature that returns a new SingleShot built from the charge percent;
 * ShotFeatureReloading extends it and replaces createShot.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder.features;

import com.lorsarel.gtanx.common.logic.shots.PowderTankShot;
import com.lorsarel.gtanx.common.logic.shots.SingleShot;
import com.lorsarel.gtanx.common.objects.units.Warrior;

public class ShotFeatureSingle implements ShotFeature {
	
	public ShotFeatureSingle() {
	}	

	@Override
	public PowderTankShot createShot(float percent, Warrior warrior) {
		return new SingleShot(percent);
	}

}
