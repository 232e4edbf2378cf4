/*
 * Aims a unit that never turns or changes its angle range. It always uses the first ammo entry
 * with miner logic, and reports the warrior's current gun angle and facing as its aim.
 */
package com.lorsarel.gtanx.common.ai.aim.models;

import com.lorsarel.gtanx.common.ai.aim.models.weaponlogic.AIWeaponLogic;
import com.lorsarel.gtanx.common.ai.aim.models.weaponlogic.AIWeaponLogicMiner;
import com.lorsarel.gtanx.common.objects.weapons.Ammo;
import com.lorsarel.gtanx.common.objects.weapons.weaponry.Weaponry;

public class AIModelMiner extends AIAimModel
{
	@Override
	public void initAngleRange()
	{
	}

	@Override
	public float getDefaultMinAngle()
	{
		return weaponLogic.MinAngle;
	}

	@Override
	public void changeDirection()
	{
	}

	@Override
	public boolean adjustDirection()
	{
		return true;
	}

	@Override
	public float getAngle()
	{
		// The angle is the gun's present angle, not one computed by the logic.
		return warrior.GunAngle;
	}

	@Override
	public int getDirection()
	{
		return warrior.DirectionX;
	}
	
	@Override
	protected AIWeaponLogic createWeaponLogic(final Ammo ammo)
	{
		AIWeaponLogic weaponLogic = new AIWeaponLogicMiner();
		weaponLogic.setData(this, warrior, target, aiLogic, fightIntention, ammo);
		return weaponLogic;
	}

	@Override
	protected Ammo getNextAmmo()
	{
		final Weaponry weaponry = warrior.Weaponry;
		// Throws if the Ammo array is empty.
		return weaponry.Ammo[0];
	}
}
