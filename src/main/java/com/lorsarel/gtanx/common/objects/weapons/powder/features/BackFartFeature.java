/*
 * Shot feature whose factory method returns a new BackFartShot on every call, ignoring both the
 * charge percent and the warrior.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder.features;

import com.lorsarel.gtanx.common.logic.shots.BackFartShot;
import com.lorsarel.gtanx.common.logic.shots.PowderTankShot;
import com.lorsarel.gtanx.common.objects.units.Warrior;

public class BackFartFeature implements ShotFeature {
	
	public BackFartFeature() {
	}	

	@Override
	public PowderTankShot createShot(float percent, Warrior warrior) {
		return new BackFartShot();
	}

}
