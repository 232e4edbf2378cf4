/*
 * A body with rotation disabled and its own TouchFlag that skips the out-of-world check and
 * collision notification, and reports false from isMovingLand.
 */
package net.garmenia.raw.body;

import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.shapes.Shape;

public class BodyFlag extends Body {

	public BodyFlag(Shape mainShape, float fmass) {
		super(mainShape, fmass);

		this.RotationEnabled = false;
		TouchFlag = 65536;
	}

	@Override
	public boolean isMovingLand() {
		return false;
	}

	@Override
	public void checkOutOfWorld() {
	}

	@Override
	public void callCollisionListener(Body fobject, Contact contact) {
	}

}
