/*
 * Base for pickups that live in the physics world as obstacles. setBody resets the used flag and
 * keeps the body from resting for one second, and update counts that window down before allowing
 * rest again. A land collision at enough linear or angular speed restarts the window. makeWaiting
 * and fall turn the body's physics off and on. A moving egg obstacle whose contact point has a
 * greater Y than the egg's position destroys the bonus, and the battle listener is then told.
 */
package com.lorsarel.gtanx.common.objects.bonuses;

import additional.common.utility.PointF;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionLand;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObstacle;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionShot;
import com.lorsarel.gtanx.common.objects.obstacles.ObstacleBase;
import com.lorsarel.gtanx.common.objects.obstacles.ObstacleEgg;
import com.lorsarel.gtanx.common.objects.units.Warrior;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.math.Vector2f;

public abstract class Bonus extends ObstacleBase {
	private final static float MIN_SPEED_TO_DISABLE_SLEEP = 25f;
	private final static float MIN_ANGULAR_VELOCITY_TO_DISABLE_SLEEP = 0.5f;
	private final static float BONUS_SLEEP_DISABLE_DURATION = 1f;
	private final static float MIN_WAKE_SPEED = 5f;
	
	public boolean IsWaiting = false;
	
	protected boolean isUsed;
	private float restingDelay;
	
	protected Bonus(int type) {
		// The second argument is passed through to ObstacleBase unchanged.
		super(type, 80);
	}
	
	@Override
	public void setBody(Body body) {
		super.setBody(body);

		// Every new body starts unused and may not rest until the countdown in update ends.
		isUsed = false;
		disableSlip();
	}
	
	@Override
	public void onCollision(ICollisionShot shot, Contact contact) {
	}
	
	@Override
	public void onCollision(ICollisionLand land, Contact contact) {
		// a bonus still moving on the land must not come to rest right away
		Vector2f v = ObstacleBody.Velocity;
		// This is the squared speed, so the threshold of 25 means a speed of 5: velocity (3, 4)
		// gives 25 and restarts the no-rest window.
		float speed = v.X * v.X + v.Y * v.Y;
		if (speed >= MIN_SPEED_TO_DISABLE_SLEEP ||
				Math.abs(ObstacleBody.AngularVelocity) >= MIN_ANGULAR_VELOCITY_TO_DISABLE_SLEEP) {
			disableSlip();
		}
	}
	
	@Override
	public void onCollision(ICollisionObstacle obst, Contact contact) {
		// Only a moving egg can destroy the bonus, and it passes its full Health as damage.
		if (obst instanceof ObstacleEgg) {
			ObstacleEgg egg = (ObstacleEgg) obst;
			if (!egg.ObstacleBody.IsResting) {
				Vector2f pt = egg.ObstacleBody.Position;
				if (contact.PositionY > pt.Y) {
					explodeObstacle(null, Health);
				}
			}
		}
	}
	
	public final void makeWaiting() {
		IsWaiting = true;
		ObstacleBody.disablePhysics();
	}
	
	public final void fall() {
		IsWaiting = false;
		ObstacleBody.enablePhysics();
	}
	
	/**
	 * Pairs with update: the delay set here is what lets IsRestingEnabled return to true later.
	 */
	protected final void disableSlip() {
		restingDelay = BONUS_SLEEP_DISABLE_DURATION;
		ObstacleBody.IsRestingEnabled = false;
	}
	
	@Override
	public void update(float deltaInSeconds) {
		// Example: frames of 0.4 s take the delay from 1 to 0.6, 0.2 and -0.2, so resting is
		// re-enabled once on the third frame and the countdown then stops.
		if (restingDelay > 0f) {
			restingDelay -= deltaInSeconds;
			if (restingDelay <= 0f) {
				ObstacleBody.IsRestingEnabled = true;
			}
		}
	}
	
	@Override
	protected void explodeObstacle(Warrior warrior, int explodeDamage) {
		// The base explosion runs first, and only then does the listener learn that the bonus is
		// gone.
		super.explodeObstacle(warrior, explodeDamage);
		
		// отметка пикапера что бонус пропал
		battleListener.bonusExploded();
	}
	
	@Override
	public PointF getPopupEffectAnchor() {
		throw new RuntimeException("Not supported");
	}
}
