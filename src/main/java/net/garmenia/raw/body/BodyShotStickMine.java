/*
 * A mine that accepts every platform contact and shifts by exactly the step a platform passes on.
 * Waking it turns gravity on, and it skips tanks whose mayCollideStickMine says no.
 */
package net.garmenia.raw.body;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionShot;

import net.garmenia.raw.listeners.PhysicsUpdateListener;
import net.garmenia.raw.shapes.Shape;

public class BodyShotStickMine extends BodyShotMine {

	public BodyShotStickMine(Shape mainShape, float mass, ICollisionShot shot, PhysicsUpdateListener updateListener) {
		super(mainShape, mass, shot, updateListener);
	}
	
	@Override
	public boolean hasPlatformTouch(Body b, float normalX, float normalY) {
		// Returning true means BodyPlatform.collided adds this mine to the platform's list
		// whatever the normal.
		return true;
	}
	
	@Override
	public void platformOffset(Body b, float normalX, float normalY) {
		// Here the two values are the platform's dx and dy from setOffset, applied directly as a
		// position shift.
		adjustPosition(normalX, normalY);
	}
	
	@Override
	public void wakeUp() {
		// Gravity is enabled before the base wake-up runs.
		enableGravity();
		
		super.wakeUp();
	}
	
	@Override
	public boolean mayCollideObject(Body b) {
		return b instanceof BodyTank ? ((BodyTank) b).mayCollideStickMine() : true;
	}
}
