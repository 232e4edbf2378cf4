/*
 * Circle-versus-box collider whose collide always throws a RuntimeException, so it never returns
 * contacts.
 */
package net.garmenia.raw.collide.colliders;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.contacts.ContactHolder;

/** 
 * Circle Box collision detection implementation.
 */
public strictfp class CircleBoxCollider implements ICollider {
	public CircleBoxCollider() {
	}

	public ContactHolder collide(final Body A, final Body B) {
		throw new RuntimeException("Not supported");
	}

}
