/*
 * A grenade-like shot with no physical effect that gives its body to an egg engine. Each updateEgg
 * advances that engine and ends the shot through the out-of-border path when the engine reports
 * touching a teleport.
 */
package com.lorsarel.gtanx.common.objects.ammo.fake;

import com.lorsarel.gtanx.common.objects.ammo.engines.EggEngine;

/**
 * Яйцо, без физического воздействия
 *
 */
public class FakeEggShot extends FakeGrenade {
	private EggEngine eggEngine;

	public FakeEggShot() {
		autoRotation = false;
	}

	public void initEgg(float m2pRatio, float explosionRadius, float explosionTime) {
		eggEngine = new EggEngine(m2pRatio, explosionRadius, explosionTime);
		// initEgg must run after the body is set, since it passes whatever ShotBody holds at that
		// moment; calling updateEgg before initEgg fails on a null engine.
		eggEngine.setBody(ShotBody);
	}

	public final void updateEgg(float dt) {
		eggEngine.update(dt);
		// A teleport touch is handled like leaving the field, so State becomes -1 and the shot
		// stops.
		if (eggEngine.touchesTeleport() != null) {
			onOutTheBorder();
		}
	}
}
