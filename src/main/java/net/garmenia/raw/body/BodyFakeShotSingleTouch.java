/*
 * A fake shot that also reports mayRest as false; its collision hooks stay empty, so contacts
 * still neither run collided handling nor notify anyone.
 */
package net.garmenia.raw.body;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionShot;

import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.listeners.PhysicsUpdateListener;
import net.garmenia.raw.shapes.Shape;

public class BodyFakeShotSingleTouch extends BodyFakeShot {

	public BodyFakeShotSingleTouch(Shape mainShape, float fmass, ICollisionShot shot, PhysicsUpdateListener updateListener) {
		super(mainShape, fmass, shot, updateListener);
	}
	
	/**
	 * BodyShot returns true here, so this subclass opts out of resting.
	 */
	@Override
	public boolean mayRest() {
		return false;
	}	
	
	@Override
	public void callCollisionListener(Body fobject, Contact contact) {
		
	}	
}
