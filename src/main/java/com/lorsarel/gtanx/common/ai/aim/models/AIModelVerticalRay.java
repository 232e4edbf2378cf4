/*
 * Aims a unit whose shot follows its body. The angle is vertical tilted by the body's rotation,
 * the unit never turns, and the first ammo entry is always used with vertical-ray logic.
 */
package com.lorsarel.gtanx.common.ai.aim.models;

import com.lorsarel.gtanx.common.ai.aim.models.weaponlogic.AIWeaponLogic;
import com.lorsarel.gtanx.common.ai.aim.models.weaponlogic.AIWeaponLogicVerticalRay;
import com.lorsarel.gtanx.common.objects.weapons.Ammo;
import com.lorsarel.gtanx.common.objects.weapons.weaponry.Weaponry;

public class AIModelVerticalRay extends AIAimModel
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
		final int dx = warrior.DirectionX;
		// The rotation is signed by the facing, so the tilt reads the same way on both sides.
		final float a = dx * warrior.WarriorBody.Rotation;
		// Example: DirectionX of -1 and a rotation of 0.1 give pi/2 - 0.1, about 1.47; a rotation
		// of 0 gives exactly vertical.
		return (float)Math.PI / 2.0f + a;
	}

	@Override
	public int getDirection()
	{
		return warrior.DirectionX;
	}
	
	@Override
	protected AIWeaponLogic createWeaponLogic(final Ammo ammo)
	{
		AIWeaponLogic weaponLogic = new AIWeaponLogicVerticalRay();
		weaponLogic.setData(this, warrior, target, aiLogic, fightIntention, ammo);
		return weaponLogic;
	}

	@Override
	protected Ammo getNextAmmo()
	{
		final Weaponry weaponry = warrior.Weaponry;
		// No check is made here, so an empty Ammo array throws.
		return weaponry.Ammo[0];
	}
}
