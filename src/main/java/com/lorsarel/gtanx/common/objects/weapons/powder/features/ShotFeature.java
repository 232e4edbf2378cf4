/*
 * Contract for factories that turn a charge percent and a firing warrior into a PowderTankShot.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder.features;

import com.lorsarel.gtanx.common.logic.shots.PowderTankShot;
import com.lorsarel.gtanx.common.objects.units.Warrior;

public interface ShotFeature {
	
	public PowderTankShot createShot(float percent, Warrior warrior);

}
