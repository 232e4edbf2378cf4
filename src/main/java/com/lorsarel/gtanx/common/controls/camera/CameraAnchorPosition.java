/*
 * A fixed target that centres the screen on (x, y), worked out once at construction from the
 * current screen size, so prepare has nothing to update.
 */
package com.lorsarel.gtanx.common.controls.camera;

public class CameraAnchorPosition extends CameraAnchor {

// Life
//--------------------------------------------------------------------------------------------
	
	public CameraAnchorPosition(float x, float y, int priority) {
		super(priority);
		Camera camera = Camera.Instance;
		
		X = x - camera.ScreenWidth / 2;
		Y = y - camera.ScreenHeight / 2;
	}

// Operations
//--------------------------------------------------------------------------------------------

	@Override
	public void prepare() {
		
	}

}
