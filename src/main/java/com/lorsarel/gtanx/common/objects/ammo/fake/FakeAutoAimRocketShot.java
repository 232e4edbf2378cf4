/*
 * A guided rocket among the shots that have no physical effect. It adds an aiming engine, built
 * from the x and y given to the constructor, on top of the inherited rocket engine. setBody
 * initializes the aiming engine with the rocket engine's acceleration. Each physics tick then
 * updates the aiming engine with the current position before the rocket's own tick runs.
 */
package com.lorsarel.gtanx.common.objects.ammo.fake;

import com.lorsarel.gtanx.common.objects.ammo.engines.AimRocketEngine;

import net.garmenia.raw.body.BodyShot;

/**
 * Ракета с наведением, без физического воздействия 
 *
 */
public class FakeAutoAimRocketShot extends FakeRocketShot {

	private AimRocketEngine aimRocketEngine;

	public FakeAutoAimRocketShot(int x, int y) {
		aimRocketEngine = new AimRocketEngine(x, y);
	}

	@Override
	public void setBody(BodyShot body) {
		super.setBody(body);
		// This must stay after super.setBody, because rocketEngine is only created in
		// FakeRocketShot.setBody and would be null before it.
		aimRocketEngine.initialize(body, PowderWeapon, rocketEngine.getAcceleration());
	}

	@Override
	public void onPhysicsTick(float dt) {
		// The aiming engine sees the position from before this tick's rocket update.
		aimRocketEngine.update(getX(), getY(), dt);
		super.onPhysicsTick(dt);
	}
}
