/*
 * Side logic whose trial shots use the egg simulation with the current Power and the given angle
 * and direction.
 */
package com.lorsarel.gtanx.common.ai.aim.models.weaponlogic;

import com.lorsarel.gtanx.common.objects.ammo.results.DummyResult;

public class AIWeaponLogicEgg extends AIWeaponLogicSide {

	@Override
	protected DummyResult makeDummyShot(float angle, int direction) {
		return aiLogic.checkDummyEgg(warrior.TankMatter.Barrel, wX, wY, rotation, Ammo, Power, angle, direction);
	}
}
