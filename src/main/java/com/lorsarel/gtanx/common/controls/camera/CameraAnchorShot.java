/*
 * Computes, each frame, where the camera should aim when following a body and how fast it should
 * travel there. prepare centres the view on the body and shifts it ahead along the velocity,
 * scaled by screen size. It then sets Speed from a base of a tenth of the screen width, plus the
 * body's speed, the wind and the distance the camera still has to cover.
 */
package com.lorsarel.gtanx.common.controls.camera;

import com.lorsarel.gtanx.common.data.GameOptions;
import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.utils.DistanceHelper;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.math.Vector2f;

public class CameraAnchorShot extends CameraAnchorBody {
	private float maxSpeed;
	
	public CameraAnchorShot(float maxSpeed, Body body, int priority) {
		// for shot camera
		super(body, priority);
		
		this.maxSpeed = maxSpeed;
	}
	
	
	@Override
	public void prepare() {
		Vector2f pos = body.Position;
		
		Camera camera = Camera.Instance;
		float scrW = camera.ScreenWidth;
		float scrH = camera.ScreenHeight;
		
		GameOptions options = GameOptions.Instance;
		

		// camera
		X = pos.X - scrW /2;
		Y = pos.Y - scrH /2;

		// shifting of camera
		
		Vector2f vel = body.Velocity;
		float meterLen = Physics.Instance.MeterLength;
		float givenVelocity = maxSpeed * meterLen;

		float padX = vel.X;
		float padY = vel.Y;

        // offset from velocity
        float mgn = MathNative.sqrt(padX * padX + padY * padY);
        float wind = Math.abs(Physics.Instance.Wind.WindForce) * meterLen;
		// Wind counts twice, so a strong wind enlarges both the divisor and the move speed even
		// for a slow body.
		mgn += 2*wind;
        float divisor = mgn;
        // The divisor is never below maxSpeed in world units, so padX and padY stay within -1..1
        // and slower bodies get a proportionally smaller lead; e.g. maxSpeed 10 and meter length
        // 20 give 200, and a still-air speed of 100 yields half the maximum offset.
        if (divisor < givenVelocity)
            divisor = givenVelocity;

        // direction
        padX /= divisor;
        padY /= divisor;

		X += options.CameraChaseHorMaxOffset * padX * scrW;
		Y += options.CameraChaseVertMaxOffset * padY * scrH;
		
		// calculate camera move speed

		
		float deltaX = DistanceHelper.getDistance(camera.X, X);
		float deltaY = camera.Y - Y;
		float deltaZ = MathNative.sqrt(deltaX * deltaX + deltaY * deltaY);

		// Two thirds of the remaining gap is added to the speed, so a distant camera catches up
		// faster.
		float force = (2 * deltaZ) / 3;

		float moveSpeed = camera.ScreenWidth/10;
		moveSpeed = moveSpeed + mgn + force;

		if (moveSpeed < camera.ScreenWidth/10)
			moveSpeed = camera.ScreenWidth/10;

		Speed = moveSpeed;
	}

	@Override
	public boolean isActive() {
		// The anchor stops counting as active once the followed body is inactive.
		return isActive && body.IsActive;
	}


	@Override
	public void fit() {
	}
	
	
	
}
