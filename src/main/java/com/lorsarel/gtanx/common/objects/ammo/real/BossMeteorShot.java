/*
 * A meteor shot whose end depends on the weapon's Height parameter. With a negative height it
 * explodes once its body reaches y -50 or lower, and once Time reaches 1 it hands the camera back
 * to the avatar. With a height of zero or more, it explodes once its straight-line distance from
 * the start point reaches that height.
 */
package com.lorsarel.gtanx.common.objects.ammo.real;

import com.lorsarel.gtanx.common.interfaces.objects.IShapeCreator;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.BodyShot;

public class BossMeteorShot extends UpShot {
	private static final float MIN_Y = -50;
	private float startX;
	private float startY;
	private float height;

	@Override
	public void setBody(BodyShot body) {
		super.setBody(body);
		startX = body.Position.X;
		startY = body.Position.Y;
	}
	
	@Override
	protected void initWeapon() {
		super.initWeapon();
		// The value is unboxed from the parameter map, so a weapon without a Height entry fails
		// here.
		height = PowderWeapon.WeaponParams.get("Height");
	}

	@Override
	public boolean update(float dt) {
		boolean res = super.update(dt);
		if (res) {
			BodyShot body = ShotBody;
			float curY = body.Position.Y;
			if (height < 0) {
				if (curY <= MIN_Y) {
					addExplosion(null);
				}
				if (cameraListener != null && Time >= 1.f) {
					// The listener is cleared after the hand-off, so the stop and the return to
					// the avatar happen only once.
					cameraListener.cameraStop();
					cameraListener.cameraToAvatar();
					cameraListener = null;
				}
			} else {
				// The horizontal gap comes from DistanceHelper, and the vertical gap is startY
				// minus the current y; for example, gaps of 30 and 40 give 50, so a Height of 50
				// explodes.
				float distX = DistanceHelper.getDistance(startX, body.Position.X);
				float distY = startY - curY;
				float distance = MathNative.sqrt(distX * distX  + distY * distY);
				if (distance >= height) {
					addExplosion(null);
				}
			}
		}
		return res;
	}

	@Override
	public BodyShot createBody(IShapeCreator shapeCreator, float mass) {
		BodyShot body = super.createBody(shapeCreator, mass);
		body.TouchFlag = 0;
		return body;
	}
}
