/*
 * Logic for a boss that never aims. setData binds nothing, so the shooter, target and ammo fields
 * stay null, and update sets STATE_CANNOT_AIM.
 */
package com.lorsarel.gtanx.common.ai.aim.models.weaponlogic;

import com.lorsarel.gtanx.common.ai.aim.models.AIAimModel;
import com.lorsarel.gtanx.common.ai.intentions.AIIntentionFight;
import com.lorsarel.gtanx.common.logic.AILogic;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.Ammo;

public class AIWeaponLogicBossSuffer extends AIWeaponLogic {
	
	@Override
	public void setData(AIAimModel model, Warrior warrior, Warrior target,
			AILogic l, AIIntentionFight intentionFight, Ammo ammo) {
		// do nothing
	}

	@Override
	public void update() {
		// Until the first update, State keeps its default of 0, which equals STATE_AIMING.
		State = STATE_CANNOT_AIM;
	}
	
	@Override
	public boolean applyDummyExplosion() {
		return false;
	}
}
