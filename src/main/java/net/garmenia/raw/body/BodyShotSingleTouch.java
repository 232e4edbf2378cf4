/*
 * A shot with resting disabled whose collided override does nothing and whose mayRest returns
 * false. Obstacles, panels and platforms skip collisions with it as well.
 */
package net.garmenia.raw.body;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionShot;
import com.lorsarel.gtanx.common.objects.ammo.real.RealShot;
import com.lorsarel.gtanx.common.objects.units.Warrior;

import net.garmenia.raw.listeners.PhysicsUpdateListener;
import net.garmenia.raw.shapes.Shape;

public strictfp class BodyShotSingleTouch extends BodyShot {

	public BodyShotSingleTouch(Shape mainShape, float fmass,  ICollisionShot shot, PhysicsUpdateListener updateListener) {
		super(mainShape, fmass, shot, updateListener);
		
		IsRestingEnabled = false;
	}
	
	@Override
	public void collided(Body b, float normalX, float normalY) {
		
	}	
	
	public final Warrior getOwner() {
		// Throws ClassCastException if the wrapped shot is not a RealShot.
		return ((RealShot)shot).getOwner();
	}
	
	@Override
	public boolean mayRest() {
		return false;
	}
}
