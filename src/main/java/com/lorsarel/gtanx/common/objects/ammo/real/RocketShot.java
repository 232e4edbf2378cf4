/*
 * A touch-exploding shot pushed by a rocket engine. setBody creates the engine for the new body
 * and configures it through initEngine_internal, which subclasses override. Each physics tick runs
 * the engine before the inherited tick.
 */
package com.lorsarel.gtanx.common.objects.ammo.real;

import com.lorsarel.gtanx.common.objects.ammo.engines.RocketEngine;

import net.garmenia.raw.body.BodyShot;

public class RocketShot extends TouchExplosiveShot {
	public RocketShot() {
		super(SHOT_TYPE_SHELL);
	}
	
	protected RocketEngine rocketEngine;
	
	@Override
	public void setBody(BodyShot shotBody) {
		super.setBody(shotBody);
		
		rocketEngine = new RocketEngine(shotBody);
		initEngine_internal();
	}
	
	protected void initEngine_internal() {
		rocketEngine.initRocket(PowderWeapon);
	}
	
	@Override
	public void onPhysicsTick(float timeStep) {
		rocketEngine.update(timeStep);
		super.onPhysicsTick(timeStep);
	}
}
