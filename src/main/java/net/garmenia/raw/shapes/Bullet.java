package net.garmenia.raw.shapes;

import net.garmenia.raw.collide.colliders.ICollider;

/**
 * A circle, a disc
 *
 */
public class Bullet extends Circle {
	/**
	 * Create a new bullet
	 * 
	 * @param radius The radius of the circle
	 */
	public Bullet(float radius) {
		super(radius);
	}

	/**
	 * Lets the other shape pick its overload for Bullet rather than for Circle.
	 */
	public ICollider getCollider(Shape shape) {
		return shape.getCollider(this);
	}
}
