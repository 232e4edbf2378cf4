/*
 * An underground circular obstacle body that starts unstopped. Once it is under the land, it marks
 * its shape vertical and stops. Waking it clears the stop before the usual wake-up.
 */
package net.garmenia.raw.body;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObstacle;

import net.garmenia.raw.shapes.Circle;
import net.garmenia.raw.shapes.Shape;
import net.garmenia.raw.shapes.VerticalCircle;

public class BodyCrystal extends BodyUnderground {

	public BodyCrystal(Circle shape, float m, ICollisionObstacle obstacle) {
		super(shape, m, obstacle);
		this.TouchFlag = 262144;
		this.setStopped(false);
	}

	@Override
	protected void setMargins(Shape shape) {
		// Margins are symmetric, at minus and plus the radius horizontally, with the top at minus
		// the radius.
		Circle circle = (Circle)shape;
		float radius = circle.Radius;
		this.leftX = -radius;
		this.rightX = radius;
		this.topY = -radius;
	}

	@Override
	public void wakeUp() {
		this.setStopped(false);
		super.wakeUp();
	}

	@Override
	public void underLand() {
		// Throws ClassCastException unless the shape is a VerticalCircle.
		VerticalCircle circle = (VerticalCircle) this.Shape;
		circle.IsVertical = true;
		this.setStopped(true);
	}
}
