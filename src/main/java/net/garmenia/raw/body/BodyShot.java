/*
 * The body for a projectile. It wraps an ICollisionShot and passes it to the other body's listener
 * on collision. It exerts no push power and forwards each stepEnd delta to an optional
 * PhysicsUpdateListener. Going under the land forces the shot's explosion. Any call to its own
 * touch test throws, so touching must be tested from the other body's side.
 */
package net.garmenia.raw.body;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionShot;
import com.lorsarel.mathutil.MathNative;

import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.listeners.PhysicsUpdateListener;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.Shape;

public class BodyShot extends Body {

	public ICollisionShot shot;
	public PhysicsUpdateListener UpdateListener;

	public BodyShot(Shape mainShape, float fmass,  ICollisionShot shot, PhysicsUpdateListener updateListener) {
		super(mainShape, fmass);
		
		this.shot = shot;
		this.UpdateListener = updateListener;
		TouchFlag = 504;		
		CellTypeObject = false;
	}
	
	@Override
	public boolean isMovingLand() {
		return false;
	}
	
	public void checkMovement() {
		
	}
	
	@Override
	public void callCollisionListener(Body fobject, Contact contact) {
		fobject.BodyListener.onCollision(shot, contact);		
	}	

	@Override
	public boolean isTouching(Body b) {
		throw new RuntimeException("!!! IMPOSSIBLE !!");
	}
	
	@Override
	protected float getPushPower() {
		return 0;
	}

	public boolean mayRest() {
		return true;
	}
	
	final public void disableWind() {
		HasWindInfluence = false;
	}
	
	final public void enableWind() {
		HasWindInfluence = true;
	}
		
	public final void changeDirection(float change) {
		final Vector2f v = Velocity;
		
		final float velX = v.X;
		final float velY = v.Y;		
		
		// Keeps the speed and turns the heading by change radians: velocity (3, 0) with change π/2
		// becomes about (0, 3).
		final float amplitude = MathNative.sqrt(velX*velX + velY*velY);
		final float rot = (float) java.lang.Math.atan2(velY, velX) + change;
		
		v.X = MathNative.cos(rot) * amplitude;
		v.Y = MathNative.sin(rot) * amplitude;
	}	
	
	public boolean mayCollideObject(Body b) {
		return true;
	}
	
	@Override
	public void stepEnd(float delta) {
		// The listener is optional; when it is null, the tick callback is skipped.
		if (UpdateListener != null) {
			UpdateListener.onPhysicsTick(delta);
		}
	}

	@Override
	public void underLand() {
		shot.onForcedExplosion();
	}
	
	@Override
	public void recycle() {
		// References are cleared before the base recycle.
		shot = null;
		UpdateListener = null;

		super.recycle();
	}
}
