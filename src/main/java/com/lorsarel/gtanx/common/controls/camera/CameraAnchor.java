/*
 * A target top-left corner for Camera, with a priority and a travel speed. While isActive, Camera
 * calls prepare each frame and fit on arrival; once it is inactive, next supplies a follow-up.
 * stop also sets isStopped, which subclasses check.
 */
package com.lorsarel.gtanx.common.controls.camera;

import com.lorsarel.gtanx.common.data.GameOptions;

public abstract class CameraAnchor {
	public static final int PRIORITY_IDLE = 0;
	public static final int PRIORITY_MINIMUM = 1;
	public static final int PRIORITY_SHOOT = 2;
	public static final int PRIORITY_DRONE_POINT = 3;
	public static final int PRIORITY_TELEPORT = 5;
	public static final int PRIORITY_HIGH = 20;
	
	// actions disables camera
	public static final int PRIORITY_AVATAR_MOVE = PRIORITY_HIGH;
	public static final int PRIORITY_CENTER_WARRIOR = PRIORITY_HIGH;
	public static final int PRIORITY_MOVE = 100;
	public static final int PRIORITY_JUMP = 100;
	
	public int Priority;
	public float X;
	public float Y;
	
	public float Speed;
	
	protected boolean isActive = true;
	protected boolean isStopped = false;
	
	protected CameraAnchor(int priority) {
		Priority = priority;
		// Every anchor starts at the configured speed, so GameOptions.Instance must exist before
		// any anchor is built.
		Speed = GameOptions.Instance.CameraMoveSpeed;
	}
	
	public abstract void prepare();
	public void stop() {
		isActive = false;
		isStopped = true;
	}
	
	public void fit() {
		isActive = false;
	}
	
	public boolean isActive() {
		return isActive;
	}
	
	public boolean isMoving() {
		return isActive();
	}
	
	public CameraAnchor next() {
		return null;
	}
}
