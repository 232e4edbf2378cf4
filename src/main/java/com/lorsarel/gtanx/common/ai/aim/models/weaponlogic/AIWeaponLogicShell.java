/*
 * Defers to the inherited scoring when the fight intention allows dummy explosions; otherwise it
 * passes only EXPLOSION_OBJECTS to the internal scorer.
 */
package com.lorsarel.gtanx.common.ai.aim.models.weaponlogic;

public class AIWeaponLogicShell extends AIWeaponLogicTouch {
	
	@Override
	public boolean applyDummyExplosion() {
		return fightIntention.applyDummyExplosion() ? super.applyDummyExplosion() : applyDummyExplosion_internal(AISniper.EXPLOSION_OBJECTS);
	}
}
