/*
 * A mine with no physical effect. Hitting a tank stops it with State 1 and records the tank. When
 * its body settles, a blink mine engine checks at the resting point whether it triggers, and a
 * trigger sets State 2. The same resting flag drives waitTurn, so the turn waits while the mine is
 * still moving.
 */
package com.lorsarel.gtanx.common.objects.ammo.fake;

import com.lorsarel.gtanx.common.interfaces.objects.IShapeCreator;
import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionTank;
import com.lorsarel.gtanx.common.objects.ammo.engines.BlinkMineEngine;
import com.lorsarel.gtanx.common.objects.ammo.engines.MineEngine;

import net.garmenia.raw.body.Body;
import net.garmenia.raw.body.BodyFakeShot;
import net.garmenia.raw.body.BodyShot;
import net.garmenia.raw.contacts.Contact;
import net.garmenia.raw.math.Vector2f;

/**
 * Мина, без физического воздействия
 *
 */
public class FakeMineShot extends FakeReflectiveShot {
	private MineEngine engine;
	private boolean isResting = false;

	@Override
	public void setBody(BodyShot body) {
		super.setBody(body);
		// A new engine is made for each body, built with a null argument and sized by the body's
		// shape radius; restingOccured depends on it, so setBody must run first.
		engine = new BlinkMineEngine(null);
		engine.initialize(PowderWeapon, body, ShotBody.Shape.Radius);
	}

	@Override
	public void onCollision(ICollisionTank tank, Contact contact) {
		CollisionObject = tank;
		State = 1;
		stop();
	}

	@Override
	public void restingOccured(Body other, boolean resting) {
		// Проверка срабатывания только в момент, когда мина легла
		if (resting && !isResting && IsValid) {
			Vector2f pos = ShotBody.Position;			
			// The engine is updated at the body's position with the trailing flag true, and
			// IsTriggered is read right after that update.
			engine.update(pos.X, pos.Y, true);
			if (engine.IsTriggered) {
				State = 2;	
			}
		}
		// The flag is stored after the check, so a later resting event is tested only after a
		// non-resting event has cleared it.
		isResting = resting;
	}
	
	@Override
	public boolean waitTurn() {
		return !isResting;
	}
	
	@Override
	public BodyFakeShot createBody(IShapeCreator shapeCreator, float mass) {
		// Unlike the grenade, the second trailing argument is null here rather than this object.
		return new BodyFakeShot(createShape(shapeCreator), mass, this, null);
	}
}
