/*
 * A static obstacle body for a boss cannon. It starts at rest with infinite mass and ignores
 * collisions. It shifts every position it is given by a fixed (dx, dy), so the boss body can pass
 * its own position and the cannon lands at its offset. Hits on it are reported to the other body's
 * listener, with the cannon's obstacle as the thing hit.
 */
package net.garmenia.raw.body;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObstacle;
import com.lorsarel.gtanx.common.objects.obstacles.BossWarriorCannon;
import com.lorsarel.gtanx.common.objects.units.Warrior;

import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.shapes.PolyShape;

/**
 * Body for a boss cannon, placed at a fixed offset from the position it is given.
 */
public class BodyBossCannon extends BodyObstacle {

	private float dx;
	private float dy;

	public BodyBossCannon(PolyShape polyShape, ICollisionObstacle obstacle, float dx, float dy, boolean flipped) {
		super(polyShape, INFINITE_MASS, obstacle);
		this.dx = dx;
		this.dy = dy;
		polyShape.setFlipped(flipped);
		this.TouchFlag = 448;
		this.IsResting = true;
		this.IsRestingEnabled = false;
	}

	@Override
	public void callCollisionListener(Body body, Contact hit) {
		// Requires the other body to have a BodyListener set.
		body.BodyListener.onCollision(obstacle, hit);
	}

	@Override
	public void collided(Body body, float dx, float dy) {
		// Do nothing
	}

	@Override
	public boolean isStatic() {
		return true;
	}
	
    @Override
    public void setPosition(float x, float y) {
    	// The offset is added before the base setPosition wraps x and updates cells.
    	super.setPosition(dx+x, dy+y);
    }

	@Override
	public void checkMovement() {
		throw new RuntimeException("This situation is not to be impossible");
	}

	@Override
	public boolean isMovingLand() {
		throw new RuntimeException("This situation is not to be impossible");
	}

	public final Warrior getOwner() {
		// Assumes the obstacle given to the constructor is a BossWarriorCannon.
		return ((BossWarriorCannon)obstacle).getOwner();
	}
}
