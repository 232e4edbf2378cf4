/*
 * Checks that AIHealSkipLogic, initialized over another AIWeaponLogic, falls back on that logic's
 * shot. The power, angle, direction, coefficient and state set by the old logic's makeAnyShot must
 * all show up on the skip logic.
 */
package com.lorsarel.gtanx.common.ai.aim.models.weaponlogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A bot that skips healing falls back on the shot the logic it replaced finds. */
public class AIHealSkipLogicTest {

	@Test
	public void theFallbackShotIsFiredWithTheFoundShotsAim() {
		// The stub's makeAnyShot sets distinct values (42, 0.7, -1, -1), so each assertion below
		// can pass only if that field came through from it.
		AIWeaponLogic old = new AIWeaponLogic() {
			@Override
			public boolean applyDummyExplosion() {
				return false;
			}

			@Override
			public void update() {
			}

			@Override
			public boolean makeAnyShot() {
				Power = 42;
				changeAngle(0.7f);
				Direction = -1;
				DirectionCoefficient = -1;
				changeState(STATE_MAKE_ANY_SHOT);
				return true;
			}
		};
		AIHealSkipLogic skip = new AIHealSkipLogic();
		skip.initialize(old);
		assertTrue(skip.makeAnyShot());
		assertEquals(42f, skip.Power, 0f);
		assertEquals(0.7f, skip.Angle, 0f);
		assertEquals(-1, skip.Direction);
		assertEquals(-1, skip.DirectionCoefficient);
		assertEquals(AIWeaponLogic.STATE_MAKE_ANY_SHOT, skip.State);
	}
}
