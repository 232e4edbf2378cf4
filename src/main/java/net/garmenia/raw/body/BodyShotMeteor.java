/*
 * A single-touch shot without gravity or wind. The first time its Y reaches worldHeight or beyond,
 * it marks its MeteorShot as drowned. It then runs the base out-of-world check.
 */
package net.garmenia.raw.body;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionShot;
import com.lorsarel.gtanx.common.objects.ammo.real.MeteorShot;

import net.garmenia.raw.listeners.PhysicsUpdateListener;
import net.garmenia.raw.shapes.Shape;

public class BodyShotMeteor extends BodyShotSingleTouch {

	private boolean isDrowned;
	
	public BodyShotMeteor(Shape mainShape, float mass, ICollisionShot shot, PhysicsUpdateListener updateListener) {
		super(mainShape, mass, shot, updateListener);
		
		this.HasGravity = false;
		this.HasWindInfluence = false;
	}
	
	@Override
	public void checkOutOfWorld() {
		final float depth = Position.Y - worldHeight;
		
		// isDrowned limits makeDrowned to one call; the shot must be a MeteorShot or the cast
		// throws.
		if (!isDrowned && depth >= 0) {
			isDrowned = true;
			((MeteorShot)shot).makeDrowned();
		}
		
		super.checkOutOfWorld();		
	}
}
