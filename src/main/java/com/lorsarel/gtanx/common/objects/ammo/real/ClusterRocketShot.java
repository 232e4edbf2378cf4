/*
 * A rocket that explodes once its flight Time reaches the weapon's Timing parameter. Each update
 * after that point adds an explosion and passes it the camera listener held by the shot's own
 * camera listener.
 */
package com.lorsarel.gtanx.common.objects.ammo.real;

import com.lorsarel.gtanx.common.interfaces.listeners.ICameraListener;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;

/**
 * Ракета, взрывающаяся через заданное время полёта
 *
 */
public class ClusterRocketShot extends RocketShot {
	private float timing;

	@Override
	protected void initWeapon() {
		super.initWeapon();
		timing = PowderWeapon.WeaponParams.get("Timing");
	}
	
	@Override
	public boolean update(float dt) {
		boolean res = super.update(dt);
		if (res && Time >= timing) {
			// The explosion gets a null camera when the shot has no camera listener; this value is
			// read before addExplosion runs.
			ICameraListener camera = cameraListener != null ? cameraListener.CameraListener : null;
			RealExplosion explosion = addExplosion(null);
			explosion.setCameraListener(camera);
		}
		return res;
	}
}
