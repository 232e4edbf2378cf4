/*
 * Side logic whose trial shots are ordinary dummy shots at the current Power, using the target
 * height and platform flag cached in setData.
 */
package com.lorsarel.gtanx.common.ai.aim.models.weaponlogic;

import com.lorsarel.gtanx.common.objects.ammo.results.DummyResult;

public class AIWeaponLogicPlasma extends AIWeaponLogicSide {

	@Override
	protected DummyResult makeDummyShot(float angle, int direction) {
		return aiLogic.checkDummyShot(warrior.TankMatter.Barrel, wX, wY, rotation, Ammo, 
				Power, angle, direction, tarY, isTargetOnPlatform);
	}

}
