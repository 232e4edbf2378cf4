/*
 * A static platform that stores the position given to setPosition as an anchor. It moves by
 * offsets from that anchor and drags every body in its touching list by the same step. A body
 * joins the list when its hasPlatformTouch accepts the contact normal. On recycle, each listed
 * body is told to drop the platform. Touching compares X distance, wrapped horizontally, with the
 * body's radius plus half the box width, then Y distance with the radius plus half the height.
 */
package net.garmenia.raw.body;

import com.lorsarel.gtanx.common.interfaces.objects.ICollisionPlatform;

import java.util.Iterator;
import java.util.LinkedList;

import net.garmenia.raw.math.Vector2f;
import net.garmenia.raw.shapes.StaticBox;

public class BodyPlatform extends BodyObstacle {
	
	public float W2;
	public float H2;
	
	/**
	 * The anchor from the last setPosition; setOffset measures from it rather than from the
	 * current position.
	 */
	private float startX, startY;
	
	public BodyPlatform(StaticBox mainBox, ICollisionPlatform platform, float W2, float H2) {
		super(mainBox, Float.MAX_VALUE, platform);
		
		this.W2 = W2;
		this.H2 = H2;
		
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
		StaticBox shape = (StaticBox) Shape;
		float mayCollidePlatformFlag = shape.Width / 2.0F;
		Vector2f i = Position;
		Vector2f j = b.Position;

		// Example: width 20 and body radius 5 give r 15 on the X axis.
		float r = b.Shape.Radius + mayCollidePlatformFlag;

		float dist = java.lang.Math.abs(j.X - i.X);
		boolean noIntersecX;
		// the world wraps horizontally
		if (dist >= worldWidth / 2.0F){
			dist = worldWidth - dist;
		}
		noIntersecX =  dist > r;
		if (!noIntersecX) {
			// The Y axis reuses the variable with half the box height in place of half the width.
			mayCollidePlatformFlag = shape.Height / 2.0F;
			r = b.Shape.Radius + mayCollidePlatformFlag;
			dist = java.lang.Math.abs(j.Y - i.Y);
			touching = dist <= r;
		}
		
		return touching;
	}
	
	@Override
	public void setPosition(float x, float y) {
		// Stored before moving, so later offsets stay relative to this point.
		startX = x;
		startY = y;
		
		super.setPosition(x, y);
	}
	
	final public void setOffset(float ox, float oy) {
		final Vector2f p = Position;
		// Example: start X 100, offset 5 and current X 103 give dx 2; repeating the same offset
		// then yields 0 and moves nothing.
		final float dx = startX + ox - p.X;
		final float dy = startY + oy - p.Y;
		
		if (dx != 0 || dy != 0) {
			adjustPosition(dx, dy);
			// Each listed body receives the same dx and dy, so bodies riding the platform move
			// with it.
			for(Body bodyT : TouchingList) {
				bodyT.platformOffset(this, dx, dy);
			}
		}
	}
	
	@Override
	public void collided(Body b, float normalX, float normalY) {
		if (b instanceof BodyFakeShot || b instanceof BodyShotSingleTouch) {
			return; 
		}
		
		// The other body decides whether this normal counts as a platform touch.
		boolean collLeft = b.hasPlatformTouch(this, normalX, normalY);		
		if (collLeft && !TouchingList.contains(b)) {
			TouchingList.add(b);
		}
	}
	
	public final boolean isShifting() {
		return ((ICollisionPlatform)obstacle).isShifting();
	}
	
	@Override
	public void recycle() {
		
		// Every listed body is told to forget this platform, without checking IsActive.
		if (TouchingList.size() != 0) {
			Iterator<Body> iterator = TouchingList.iterator();
			while(iterator.hasNext()) {
				Body body = iterator.next();
				body.removeTouching(this);
			}
		}
		
		super.recycle();
	}
		
}
