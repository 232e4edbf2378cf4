/*
 * Wraps an ICollisionLand as a static body with Float.MAX_VALUE mass that starts resting with
 * resting disabled, reports touching with every body, and ignores its own collided events.
 */
package net.garmenia.raw.body;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionLand;

import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.shapes.Shape;

public strictfp class BodyLand extends Body {
	
	private ICollisionLand land;

	public BodyLand(Shape mainShape, ICollisionLand land) {
		super(mainShape, Float.MAX_VALUE);
		this.land = land;
		
		IsResting = true;
		this.IsRestingEnabled = false;
	}
	
	@Override
	public void collided(Body b, float normalX, float normalY) {
		
	}
	
	@Override
	public boolean isStatic() {
		return true;
	}
	
	@Override
	public boolean isMovingLand() {
		throw new RuntimeException("This situation is not to be impossible");
	}

	@Override
	public void callCollisionListener(Body fobject, Contact contact) {
		// The other body's listener receives the land object rather than this body.
		fobject.BodyListener.onCollision(land, contact);	
	}
	
	@Override
	public boolean isTouching(Body b) {
		return true;
	}

	@Override
	public void recycle() {
		// The reference is dropped before the base recycle runs.
		land = null;

		super.recycle();
	}
}
