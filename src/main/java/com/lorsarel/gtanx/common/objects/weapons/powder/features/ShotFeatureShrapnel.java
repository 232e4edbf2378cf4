/*
 * Shrapnel shot feature that keeps a shot count and a spread angle as public fields, and creates a
 * new ShrapnelShot from the charge percent on each call.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder.features;

import com.lorsarel.gtanx.common.logic.shots.PowderTankShot;
import com.lorsarel.gtanx.common.logic.shots.ShrapnelShot;
import com.lorsarel.gtanx.common.objects.units.Warrior;

public class ShotFeatureShrapnel implements ShotFeature {
	
	public int Shots;
	public float Angle;
	
	public ShotFeatureShrapnel(int shots, float angle) {
		Shots = shots;
		Angle = angle;
	}
	
	@Override
	public PowderTankShot createShot(float percent, Warrior warrior) {
		return new ShrapnelShot(percent);
	}

}
