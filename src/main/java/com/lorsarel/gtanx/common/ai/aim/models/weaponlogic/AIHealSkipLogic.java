/*
 * Logic that gives up searching on its first update and borrows the fallback shot from the logic
 * it replaces. It copies that logic's aim parameters at initialize and again after a successful
 * makeAnyShot.
 */
package com.lorsarel.gtanx.common.ai.aim.models.weaponlogic;

public class AIHealSkipLogic extends AIWeaponLogic {
	
	private AIWeaponLogic oldWL;

	@Override
	public void update() {
		changeState(STATE_MAX_CHECKS);
	}

	@Override
	public boolean applyDummyExplosion() {
		return false;
	}
	
	@Override
	public void initialize(AIWeaponLogic oldWL) {
		super.initialize(oldWL);
		// The replaced logic is kept so that makeAnyShot can use its own trial list.
		this.oldWL = oldWL;
		if(oldWL != null){
			Ammo = oldWL.Ammo;
			Power = oldWL.Power;
			Angle = oldWL.Angle;
			Direction = oldWL.Direction;
			target = oldWL.target;
		}
	}

	@Override
	public final boolean makeAnyShot(){
		if(oldWL != null){
			boolean res = oldWL.makeAnyShot();
			if(res){
				Ammo = oldWL.Ammo;
				Power = oldWL.Power;
				Angle = oldWL.Angle;
				Direction = oldWL.Direction;
				DirectionCoefficient = oldWL.DirectionCoefficient;
				// Copying the state lets callers that read this object see the borrowed shot. For
				// the base implementation that state is STATE_MAKE_ANY_SHOT.
				changeState(oldWL.State);
			}
			return res;
		}
		return false;
	}
}
