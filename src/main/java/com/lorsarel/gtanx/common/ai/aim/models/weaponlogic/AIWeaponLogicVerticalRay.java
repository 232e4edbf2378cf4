/*
 * Needs no search: update moves straight to state 1.
 */
package com.lorsarel.gtanx.common.ai.aim.models.weaponlogic;

public class AIWeaponLogicVerticalRay extends AIWeaponLogic
{
	public void update()
	{
		changeState(1);
	}

	public boolean applyDummyExplosion() {
		return true;
	}
}
