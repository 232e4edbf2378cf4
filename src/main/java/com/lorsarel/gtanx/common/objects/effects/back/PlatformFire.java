/*
 * Fire animation tied to a physics body. It starts Time at the given offset, advances through the
 * base update and stays only while the body is active.
 */
package com.lorsarel.gtanx.common.objects.effects.back;

import com.lorsarel.gtanx.common.objects.effects.battle.AnimationEffect;

import net.garmenia.raw.body.Body;

public class PlatformFire extends AnimationEffect {
	public Body Body;

	public PlatformFire(int anim, int delta, Body body, float x, float y, boolean flip) {
		super(EFFECT_PLATFORM_FIRE, anim, x, y, 0.0f, flip, true);

		Time = delta;

		Body = body;
	}
	
	@Override
	public boolean update(int deltaTime) {
		super.update(deltaTime);
		
		boolean active = Body.IsActive;
		return active;
	}
	
	@Override
	public boolean isActive() {
		return false;
	}
}
