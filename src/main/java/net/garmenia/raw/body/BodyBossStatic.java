/*
 * A boss body that never moves or changes rest state on its own, since it ignores collisions and
 * setIsResting. setPosition passes the same position to each cannon body, which adds its own
 * offset, and then moves the boss itself, so the cannons follow it. initBody pins it at rest with
 * zero friction.
 */
package net.garmenia.raw.body;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionTank;

import net.garmenia.raw.listeners.MovementListener;
import net.garmenia.raw.shapes.PolygonTank;
import net.garmenia.raw.shapes.Shape;

/**
 * Static body of a boss; its cannon bodies are moved along with it.
 */
public class BodyBossStatic extends BodyTankSimple {

	private BodyBossCannon[] bodyCannons;

	public BodyBossStatic(PolygonTank fightShape, BodyBossCannon[] bodyCannons) {
		super(fightShape, INFINITE_MASS);
		this.bodyCannons = bodyCannons;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void initBody(int id, Shape deathShape, ICollisionTank tank, MovementListener listener) {
		super.initBody(id, deathShape, tank, listener);
		this.IsResting = true;
		this.IsRestingEnabled = false;
		this.Friction = 0;
		// Combines the per-id mask from getIdMask with a fixed set of flag bits.
		this.TouchFlag = getIdMask(id) | 0xff0001c7;
	}

	@Override
	public void collided(Body body, float dx, float dy) {
		// Do nothing
	}
	
	/**
	 * Ignored so the resting state set in initBody cannot be cleared.
	 */
	@Override
	public void setIsResting(boolean isResting) {
		// Do nothing
	}

	@Override
	public boolean isStatic() {
		return true;
	}
	
    @Override
    public void setPosition(float x, float y) {
    	int len = bodyCannons.length;
    	for (int index = 0; index < len; index++) {
        	bodyCannons[index].setPosition(x, y);
    	}
    	super.setPosition(x, y);
    }

	@Override
	public boolean isMovingLand() {
		throw new RuntimeException("This situation is not to be impossible");
	}
}
