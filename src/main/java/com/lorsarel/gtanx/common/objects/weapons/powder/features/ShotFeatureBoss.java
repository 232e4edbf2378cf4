/*
 * Shot feature that builds a new BossShot from the charge percent on each call.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder.features;

import com.lorsarel.gtanx.common.logic.shots.BossShot;
import com.lorsarel.gtanx.common.logic.shots.PowderTankShot;
import com.lorsarel.gtanx.common.objects.units.Warrior;

public class ShotFeatureBoss implements ShotFeature {
	
	public ShotFeatureBoss() {
	}
	
	@Override
	public PowderTankShot createShot(float percent, Warrior warrior) {
		// The warrior argument is not passed on to the shot.
		return new BossShot(percent);
	}

}
