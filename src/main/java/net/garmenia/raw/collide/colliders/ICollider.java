package net.garmenia.raw.collide.colliders;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.contacts.ContactHolder;

/**
 * A collider that works on two bodies which may collide and returns a set of
 * contact-data.
 */
public interface ICollider {

	/**
	 * Collide two bodies and get the resulting collision information.
	 *
	 * @param A
	 *            The first body to collide
	 * @param B
	 *            The second body to collide
	 * @return The collision information or null if there is no collision.
	 */
	public ContactHolder collide(Body A, Body B);
	
}
