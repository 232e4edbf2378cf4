/*
 * Holds the outcome of a shot: SHOT_MISS or SHOT_HIT in State, the HitWarrior entries it affected,
 * and the X, Y point where it ended.
 */
package com.lorsarel.gtanx.common.objects.ammo.results;

import com.lorsarel.gtanx.common.objects.HitWarrior;

public class ShotResult {
	public static final int SHOT_MISS = 0;
	public static final int SHOT_HIT = 1;
	
	public int State;
	public HitWarrior[] HitWarriors;
	
	public float X, Y;
	
	public ShotResult(int state, HitWarrior[] warriors, float x, float y) {
		State = state;
		HitWarriors = warriors;
		X = x;
		Y = y;
	}
}
