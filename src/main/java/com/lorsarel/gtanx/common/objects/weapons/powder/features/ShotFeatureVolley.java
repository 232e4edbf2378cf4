/*
 * Volley shot feature that holds a shot count and a delay as public fields; each createShot call
 * returns a new VolleyShot given only the charge percent.
 */
package com.lorsarel.gtanx.common.objects.weapons.powder.features;

import com.lorsarel.gtanx.common.logic.shots.PowderTankShot;
import com.lorsarel.gtanx.common.logic.shots.VolleyShot;
import com.lorsarel.gtanx.common.objects.units.Warrior;

public class ShotFeatureVolley implements ShotFeature {
	
	public int Shots;
	public int Delay;
	
	public ShotFeatureVolley(int shots, int delay) {
		Shots = shots;
		Delay = delay;
	}

	@Override
	public PowderTankShot createShot(float percent, Warrior warrior) {
		return new VolleyShot(percent);
	}

}
