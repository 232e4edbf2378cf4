/*
 * A fixed target with the point centred across the screen and three quarters of the screen height
 * past the camera's Y. A drone anchor counts as attached once fit is reached, and a later one can
 * inherit that state.
 */
package com.lorsarel.gtanx.common.controls.camera;

public class CameraAnchorDronePoint extends CameraAnchor {

	private boolean isAttached;
	
// Life
//--------------------------------------------------------------------------------------------
	
	public CameraAnchorDronePoint(CameraAnchor oldAnchor, float x, float y, int priority) {
		super(priority);
		Camera camera = Camera.Instance;
		
		X = x - camera.ScreenWidth / 2;
		float newY = y - 3 * camera.ScreenHeight / 4;
		
		// Example: ScreenHeight 500 gives a limit of 100. If the previous drone anchor was
		// attached and the new Y is within 100 of it, this one stays attached at a fifth of the
		// speed.
		if (oldAnchor != null && oldAnchor instanceof CameraAnchorDronePoint) {
			CameraAnchorDronePoint old = (CameraAnchorDronePoint) oldAnchor;
			if (old.isAttached) {
				float currHeight = Math.abs(oldAnchor.Y - newY);
				if (currHeight <= camera.ScreenHeight / 5) {
					//attach to prev
					isAttached = true;
					Speed /= 5;
				} else {
					isAttached = false;
				}
			}
		}
		
		Y = newY;
		
	}

// Operations
//--------------------------------------------------------------------------------------------
	@Override
	public void prepare() {
	}

	@Override
	public void fit() {
		super.fit();
		isAttached = true;
	}

}
