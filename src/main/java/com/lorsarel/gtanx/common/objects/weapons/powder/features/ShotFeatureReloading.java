/*
 * Reloading variant of the single-shot feature that builds a ReloadingShot carrying the charge
 * percent and its configured shot count.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder.features;

import com.lorsarel.gtanx.common.logic.shots.PowderTankShot;
import com.lorsarel.gtanx.common.logic.shots.ReloadingShot;
import com.lorsarel.gtanx.common.objects.units.Warrior;

public class ShotFeatureReloading extends ShotFeatureSingle {
	
	public int Shots;
	
	public ShotFeatureReloading(int shots) {
		Shots = shots;
	}

	/**
	 * This override fully replaces the inherited SingleShot creation.
	 */
	@Override
	public PowderTankShot createShot(float percent, Warrior warrior) {
		return new ReloadingShot(percent, Shots);
	}

}
