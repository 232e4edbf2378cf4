/*
 * A shot body for a drone, with no update listener and rotation turned off.
 */
package net.garmenia.raw.body;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionShot;

import net.garmenia.raw.shapes.Shape;

public class BodyDrone extends BodyShot {

	public BodyDrone(Shape shape, float m, ICollisionShot dronObject) {
		super(shape, m, dronObject, null);
		RotationEnabled = false;
	}
}
