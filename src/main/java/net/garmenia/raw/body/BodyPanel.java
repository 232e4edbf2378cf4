/*
 * A static obstacle with Float.MAX_VALUE mass and resting disabled. Its touch test compares the X
 * and Y distances with the sum of both radii and wraps horizontally. Colliding bodies are listed
 * once when MathHelper.hasBodyCollisionEdge accepts the normal with argument 0. On recycle, every
 * listed body is told to remove this panel.
 */
package net.garmenia.raw.body;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObstacle;

import java.util.Iterator;
import java.util.LinkedList;

import net.garmenia.raw.math.MathHelper;
import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.Shape;

public class BodyPanel extends BodyObstacle {

	public BodyPanel(Shape mainShape, ICollisionObstacle obstacle) {
		super(mainShape, Float.MAX_VALUE, obstacle);

		this.IsRestingEnabled = false;
		this.TouchingList = new LinkedList<Body>();

		this.TouchFlag = -13827585;
	}

	@Override
	public boolean isStatic() {
		return true;
	}
	
	@Override
	public void checkMovement() {
		throw new RuntimeException("This situation is not to be impossible");
	}
	
	@Override
	public boolean isMovingLand() {
		throw new RuntimeException("This situation is not to be impossible");
	}
	
	@Override
	public boolean isTouching(Body b) {
		boolean touching = false;
		Vector2f i = Position;
		Vector2f j = b.Position;

		// The same r bounds both axes, so the touch region is a square of half-side r, not a
		// circle.
		float r = b.Shape.Radius + Shape.Radius;

		float dist = java.lang.Math.abs(j.X - i.X);

		boolean noIntersecX;
		// the world wraps horizontally
		if (dist >= worldWidth / 2.0F) {
			// Example: worldWidth 1000 and X values 10 and 980 give dist 970, which wraps to 30.
			dist = worldWidth - dist;
		}
		noIntersecX = dist > r;
		if (!noIntersecX) {
			dist = java.lang.Math.abs(j.Y - i.Y);
			touching = dist <= r;
		}

		return touching;
	}
	
	@Override
	public void collided(Body b, float normalX, float normalY) {
		// These shot types never enter the touching list.
		if (b instanceof BodyFakeShot || b instanceof BodyShotSingleTouch) {
			return; 
		}
		
		boolean collLeft = MathHelper.hasBodyCollisionEdge(this, normalX, normalY, 0);
		if (collLeft && !TouchingList.contains(b)) {
			TouchingList.add(b);
		}
	}
	@Override
	public void recycle() {
		if (TouchingList.size() != 0) {
			Iterator<Body> iterator = TouchingList.iterator();
			while(iterator.hasNext()) {
				Body body = iterator.next();
				// Unlike BodyObstacleTouchable, this does not check IsActive, so every listed body
				// is told.
				body.removeTouching(this);
			}
		}
		super.recycle();
	}
}
