/*
 * On land or obstacle hits the shot does not explode; it stops traces by zeroing spawnTime, turns
 * off autoRotation and releases the camera.
 */
package com.lorsarel.gtanx.common.objects.ammo.real;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionLand;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObstacle;

import net.garmenia.raw.contacts.Contact;

public abstract class ReflectiveShot extends RealShot {
	protected ReflectiveShot(int type) {
		super(type);
	}

	@Override
	public void onCollision(ICollisionLand land, Contact contact) {
		onCollision();
	}
	
	@Override
	public void onCollision(ICollisionObstacle obstacle, Contact contact) {
		onCollision();
	}
	
	protected void onCollision() {
		// With spawnTime at zero, RealShot.update skips the trace countdown from now on.
		if (spawnTime > 0)
			spawnTime = 0;
		
		autoRotation = false;
		stopCamera();
	}


}
