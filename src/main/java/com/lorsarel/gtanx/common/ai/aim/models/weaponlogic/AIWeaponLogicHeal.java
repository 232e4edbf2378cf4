/*
 * Logic that aims at the friend given to the constructor instead of the target passed to setData.
 * It passes EXPLOSION_TANKS to the inherited explosion scoring, disables the miss, and in its
 * fallback shot swaps ammo slot 1 for slot 0.
 */
package com.lorsarel.gtanx.common.ai.aim.models.weaponlogic;

import com.lorsarel.gtanx.common.ai.aim.models.AIAimModel;
import com.lorsarel.gtanx.common.ai.intentions.AIIntentionFight;
import com.lorsarel.gtanx.common.logic.AILogic;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.Ammo;

public class AIWeaponLogicHeal extends AIWeaponLogicTouch {

	private Warrior friend;

	public AIWeaponLogicHeal(Warrior friend) {
		super();
		this.friend = friend;
	}
	
	@Override
	public void setData(AIAimModel model, Warrior warrior, Warrior target,
			AILogic l, AIIntentionFight intentionFight, Ammo ammo) {
		// Because target becomes the friend, the base fallback shot accepts only trials that hit
		// the friend and no one else.
		super.setData(model, warrior, friend, l, intentionFight, ammo);
	}
	
	@Override
	public boolean applyDummyExplosion() {
		return applyDummyExplosion_internal(AISniper.EXPLOSION_TANKS);
	}
	
	@Override
	protected boolean useMiss() {
		return false;
	}
	
	/** Вместо боеприпаса с кодом 1 используется боеприпас с кодом 0 */
	@Override
	public boolean makeAnyShot() {
		Ammo ammo;
		// The search emulates with the slot 0 weapon, and that ammo is adopted only if a shot is
		// found. A failed search leaves the original ammo in place.
		if (Ammo == warrior.Weaponry.getAmmo(1)) {
			ammo = warrior.Weaponry.getAmmo(0);
		} else {
			ammo = Ammo;
		}
		boolean res = super.makeAnyShot(ammo.Weapon);
		if (res && ammo != Ammo) {
			Ammo = ammo;
		}
		return res;
	}
}
