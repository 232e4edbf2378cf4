/*
 * Binds a camera listener to one shot. create either starts chasing at once or arms a 0.25-second
 * delay. update, driven by RealShot.update, counts that delay down and starts the chase when it
 * runs out. The other methods pass stop, return-to-avatar and drone-point requests straight to the
 * listener.
 */
package com.lorsarel.gtanx.common.objects.ammo.real;

import com.lorsarel.gtanx.common.interfaces.listeners.ICameraListener;

public class RealShotCameraHolder {
	public ICameraListener CameraListener;
	private float shotPower;
	private RealShot shot;
	private float cameraDelay;
	
	private RealShotCameraHolder(ICameraListener cameraListener, float shotPower, RealShot shot) {
		super();
		CameraListener = cameraListener;
		this.shotPower = shotPower;
		this.shot = shot;
	}

	public static RealShotCameraHolder create(ICameraListener cameraListener, float shotPower, RealShot shot, boolean instantChase) {
		RealShotCameraHolder holder = new RealShotCameraHolder(cameraListener, shotPower, shot);
		if (instantChase)
			holder.chaseShot();
		else
			holder.setDelay(0.25f);
		return holder;
	}
	
	private void chaseShot() {
		CameraListener.chaseShot(shot, shotPower);
	}

	private void setDelay(float delay) {
		cameraDelay = delay;
	}
	
	public final void update(float timeStep){
		// With instant chase the delay stays zero and update does nothing; otherwise the chase
		// starts once, on the step where the delay crosses zero.
		if (cameraDelay > 0){
			cameraDelay -= timeStep;
			if (cameraDelay <= 0){
				chaseShot();
			}
		}

	}

	public final void cameraStop(){
		CameraListener.cameraStop();
	}
	
	public final void cameraToAvatar(){
		CameraListener.cameraToAvatar();
	}

	public void chaseDronePoint(float positionX, float positionY) {
		CameraListener.cameraDronePoint(positionX, positionY);
	}
}
