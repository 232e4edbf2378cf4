/*
 * A rocket with no physical effect. setBody builds its engine around the body, and every physics
 * tick advances that engine before the inherited tick.
 */
package com.lorsarel.gtanx.common.objects.ammo.fake;

import com.lorsarel.gtanx.common.objects.ammo.engines.RocketEngine;

import net.garmenia.raw.body.BodyShot;

/**
 * Ракета
 *
 */
public class FakeRocketShot extends FakeTouchExplosiveShot {

	protected RocketEngine rocketEngine;

	@Override
	public void setBody(BodyShot body) {
		super.setBody(body);
		rocketEngine = new RocketEngine(body);
		// This is a protected hook, called only once the engine exists, so an override can
		// configure the rocket differently without recreating it.
		initEngine_internal();
	}

	protected void initEngine_internal() {
		rocketEngine.initRocket(PowderWeapon);
	}

	@Override
	public void onPhysicsTick(float dt) {
		rocketEngine.update(dt);
		super.onPhysicsTick(dt);
	}
}
