/*
 * A placed scene effect at X, Y with a start time and duration; update only adds the elapsed time
 * and always reports it is still running, while isActive always reports false.
 */
package com.lorsarel.gtanx.common.objects.effects.lavabubbles;

import com.lorsarel.gtanx.common.objects.effects.PlacedSceneEffect;

public class LavaBubbles extends PlacedSceneEffect {

	public LavaBubbles(float x, float y, int time, int duration) {
		super(0);
		X = x;
		Y = y;
		Time = time;
		Duration = duration;
	}

	@Override
	public boolean isActive() {
		return false;
	}

	@Override
	public boolean update(int time) {
		Time += time;
		return true;
	}

}
