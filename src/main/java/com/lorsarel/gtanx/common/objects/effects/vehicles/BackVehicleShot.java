/*
 * A projectile released by a background vehicle, moved each tick by a simple ballistic step.
 * Gravity scaled by VERTICAL_GRAVITY_K adds to the vertical speed, and the horizontal speed decays
 * in proportion to itself. update returns false once the shot has fallen past the bottom of the
 * field, so its owner can drop it.
 */
package com.lorsarel.gtanx.common.objects.effects.vehicles;

import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.effects.PlacedSceneEffect;
import com.lorsarel.mathutil.MathNative;
import com.lorsarel.opengl.sprite.GLFrame;

public class BackVehicleShot extends PlacedSceneEffect {
	
	private final static float HORIZONTAL_DAMPING = 0.2f;
	private final static float VERTICAL_GRAVITY_K = 0.60f;
	
	public GLFrame Frame;
	
	private int direction;
	private float speedX;
	private float speedY;
	
	public BackVehicleShot(GLFrame frame, int direction, float speedX) {
		super(0);
		this.Frame = frame;
		this.direction = direction;
		this.speedX = speedX;
		// Vertical speed starts equal to the horizontal one.
		this.speedY = speedX;
	}


	@Override
	public boolean isActive() {
		return false;
	}

	
	@Override
	public boolean update(int tickTime) {
		final float dt = tickTime / 1000.0f;
	
		float dSpeedY = Physics.Instance.ObjectsGravity * dt * VERTICAL_GRAVITY_K;
		speedY += dSpeedY;
		
		if (speedX != 0) {
			float prevSpeedX = speedX;
			// The shot loses 20% of its horizontal speed per second in proportion, e.g. speedX 300
			// over a 16 ms tick loses 0.96. If a very long tick would reverse the sign, the speed
			// is set to zero instead.
			float dSpeedX = speedX * HORIZONTAL_DAMPING * dt;
			speedX -= dSpeedX;
			
			if (speedX * prevSpeedX <= 0) {
				speedX = 0;
			}
		}
		
		float dX = direction * speedX * dt;
		float dY = speedY * dt;
		
		this.X += dX;
		this.Y += dY;

		// The radius is the frame's diagonal, sqrt(Right² + Top²), e.g. Right 3 and Top -4 give 5.
		// The shot stays alive until Y minus this radius reaches the field height.
		float objRadius = Frame.Right;
		objRadius *= objRadius;
		float temp = -Frame.Top;
		temp *= temp;
		objRadius += temp;
		objRadius = MathNative.sqrt(objRadius); 
		return (Y - objRadius) < BattleField.getInstance().getHeight();
	}


	public final boolean isFlip() {
		return direction < 0;
	}
}
