/*
 * A BodyShot whose collision hooks are emptied, so a contact neither runs the inherited collided
 * handling nor calls the other body's listener with the wrapped shot.
 */
package net.garmenia.raw.body;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionShot;

import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.listeners.PhysicsUpdateListener;
import net.garmenia.raw.shapes.Shape;

public strictfp class BodyFakeShot extends BodyShot {

	public BodyFakeShot(Shape mainShape, float fmass, ICollisionShot shot, PhysicsUpdateListener updateListener) {
		super(mainShape, fmass, shot, updateListener);
	}
	
	/**
	 * Obstacles, panels and platforms also return early for this type, so neither side reacts.
	 */
	@Override
	public void collided(Body b, float normalX, float normalY) {

	}

	@Override
	public void callCollisionListener(Body fobject, Contact contact) {

	}

}
