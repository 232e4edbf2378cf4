/*
 * A rocket that flies free of wind and gravity. Gravity is turned off when the body is created and
 * wind when it is set. The engine takes the weapon's Acceleration parameter with a fixed second
 * argument of -1.
 */
package com.lorsarel.gtanx.common.objects.ammo.real;

import com.lorsarel.gtanx.common.interfaces.objects.IShapeCreator;

import net.garmenia.raw.body.BodyShot;

abstract class UpShot extends RocketShot {
	@Override
	public void setBody(BodyShot shotBody) {
		super.setBody(shotBody);
		
		shotBody.disableWind();
	}
	
	@Override
	public void initEngine_internal() {
		// Reads the Acceleration entry from WeaponParams, so the weapon must define it.
		float acceleration = PowderWeapon.WeaponParams.get("Acceleration").floatValue();
		rocketEngine.initRocket(acceleration, -1.0f);
	}
	
	@Override
	public BodyShot createBody(IShapeCreator bodyCreator, float mass) {
		BodyShot shotBody = super.createBody(bodyCreator, mass);
		shotBody.disableGravity();
		return shotBody;
	}
}
