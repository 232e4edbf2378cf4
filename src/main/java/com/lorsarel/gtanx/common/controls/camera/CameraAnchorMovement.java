/*
 * Tracks a moving warrior with the view leading a quarter screen in its direction. The speed
 * follows the body's velocity while the body is near the view, and the gap to the target
 * otherwise. The anchor fits as soon as the warrior stops moving.
 */
package com.lorsarel.gtanx.common.controls.camera;

import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.utils.DistanceHelper;

import net.garmenia.raw.math.Vector2f;

public class CameraAnchorMovement extends CameraAnchorBody {
	private Warrior warrior;
	
// Life
//--------------------------------------------------------------------------------------------
	
	public CameraAnchorMovement(Warrior warrior, int priority) {
		super(warrior.WarriorBody, priority);
		this.warrior = warrior;
	}

// Operations
//--------------------------------------------------------------------------------------------
	
	@Override
	public void prepare() {
		Camera camera = Camera.Instance;
		
		Vector2f bodyPos = body.Position;
		float x = bodyPos.X - camera.ScreenWidth / 2;
		
		// Example: ScreenWidth 800, DirectionX 1, body X 1000 gives 600 + 200 = 800.
		x += warrior.DirectionX * camera.ScreenWidth / 4;
		x = camera.checkX(x);
		
		float distance1 = DistanceHelper.getDistance(x, camera.X);
		
		X = x;
		Y = bodyPos.Y - camera.ScreenHeight / 2;
		
		float cameraWideX = camera.X + camera.ScreenWidth / 2;
		cameraWideX = camera.checkX(cameraWideX);
		float posX = camera.checkX(bodyPos.X);
		float distance2 = DistanceHelper.getDistance(cameraWideX, posX);
		
		float d;
		
		// Near means within half a screen plus the warrior's radius of the view centre; there the
		// camera keeps pace at 1.5 times the body's horizontal speed.
		if (distance2 < warrior.VisualRadius + camera.ScreenWidth / 2) {
			d = 1.5f * Math.abs(body.Velocity.X);
		} else {
			d = distance1;
		}

		// Adds a floor of a sixth of the screen width, for example 133.3 for a width of 800.
		Speed = d + camera.ScreenWidth / 2 / 3;
		
		if (!warrior.isMoving()) {
			fit();
		}
	}

}
