/*
 * An obstacle that records the platforms it collides with and, when recycled, asks each one that
 * is still active to remove it from that platform's touching list.
 */
package net.garmenia.raw.body;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObstacle;

import java.util.Iterator;
import java.util.LinkedList;

import net.garmenia.raw.shapes.Shape;

public class BodyObstacleTouchable extends BodyObstacle {

	public BodyObstacleTouchable(Shape mainShape, float fmass, ICollisionObstacle obstacle) {
		super(mainShape, fmass, obstacle);
		
		TouchingList = new LinkedList<Body>();
	}
	
	@Override
	public void collided(Body b, float normalX, float normalY) {
		// These shot types are ignored entirely, skipping even the base collided handling.
		if (b instanceof BodyFakeShot || b instanceof BodyShotSingleTouch) {
			return; 
		}
		
		super.collided(b, normalX, normalY);
		// Only platforms are recorded, each at most once.
		if (b instanceof BodyPlatform && !TouchingList.contains(b)) {
			TouchingList.add(b);
		}
	}
	
	@Override
	public void recycle() {
		if (TouchingList.size() > 0) {
			Iterator<Body> itarator = TouchingList.iterator(); 
			while(itarator.hasNext()) {
				// This cast holds only because collided adds nothing but BodyPlatform instances.
				BodyPlatform body = (BodyPlatform) itarator.next();

				if (body.IsActive) {
					body.removeTouching(this);
				}
			}
		}

		super.recycle();
	}
}
