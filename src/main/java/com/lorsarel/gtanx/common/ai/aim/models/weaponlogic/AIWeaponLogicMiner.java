/*
 * Touch logic whose every update reports a target as found, with no trial search.
 */
package com.lorsarel.gtanx.common.ai.aim.models.weaponlogic;

public class AIWeaponLogicMiner extends AIWeaponLogicTouch {

	@Override
	public void update() {
		changeState(STATE_GOT_TARGET);
	}
	
	@Override
	public boolean applyDummyExplosion() {
		return true;
	}
}
