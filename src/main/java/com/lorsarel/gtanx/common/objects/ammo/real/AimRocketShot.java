/*
 * A real guided rocket, the physical counterpart of the fake guided rocket. An aiming engine built
 * from the constructor's x and y is initialized with the inherited rocket engine's acceleration.
 * Each physics tick updates it with the current position before the inherited tick.
 */
package com.lorsarel.gtanx.common.objects.ammo.real;

import com.lorsarel.gtanx.common.objects.ammo.engines.AimRocketEngine;

import net.garmenia.raw.body.BodyShot;

/**
 * Ракета с наведением
 *
 */
public class AimRocketShot extends RocketShot {

	private AimRocketEngine aimRocketEngine;

	public AimRocketShot(int x, int y) {
		aimRocketEngine = new AimRocketEngine(x, y);
	}

	@Override
	public void setBody(BodyShot body) {
		super.setBody(body);
		aimRocketEngine.initialize(body, PowderWeapon, rocketEngine.getAcceleration());
	}

	@Override
	public void onPhysicsTick(float dt) {
		aimRocketEngine.update(getX(), getY(), dt);
		super.onPhysicsTick(dt);
	}
}
