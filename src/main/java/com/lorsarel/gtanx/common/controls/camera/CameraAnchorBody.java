/*
 * Targets the top-left corner that centres the screen on the body, worked out again on every
 * prepare so the target follows a moving body. The values are not wrapped or clamped here, which
 * Camera does when it uses them.
 */
package com.lorsarel.gtanx.common.controls.camera;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.math.Vector2f;

public class CameraAnchorBody extends CameraAnchor {

	protected Body body;
	
// Life
//--------------------------------------------------------------------------------------------
	
	public CameraAnchorBody(Body body, int priority) {
		super(priority);
		this.body = body;
	}

// Operations
//--------------------------------------------------------------------------------------------
	
	@Override
	public void prepare() {
		Camera camera = Camera.Instance;
		
		Vector2f bodyPos = body.Position;
		X = bodyPos.X - camera.ScreenWidth / 2;
		Y = bodyPos.Y - camera.ScreenHeight / 2;
	}

}
