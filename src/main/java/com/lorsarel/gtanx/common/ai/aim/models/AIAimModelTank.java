/*
 * Aims a unit that turns to the logic's chosen side and uses the tank's full angle range. Ammo
 * comes from the base class first, with a local fallback.
 */
package com.lorsarel.gtanx.common.ai.aim.models;

import com.lorsarel.gtanx.common.objects.init.TanxMatter;
import com.lorsarel.gtanx.common.objects.units.ComputerWarrior;
import com.lorsarel.gtanx.common.objects.weapons.Ammo;
import com.lorsarel.gtanx.common.objects.weapons.weaponry.Weaponry;

public class AIAimModelTank extends AIAimModel
{
	@Override
	public void initAngleRange()
	{
		final TanxMatter matter = warrior.TankMatter;
		weaponLogic.MinAngle = matter.MinAngle;
		weaponLogic.MaxAngle = matter.MaxAngle;
	}

	@Override
	public float getDefaultMinAngle()
	{
		return weaponLogic.MinAngle;
	}

	@Override
	public void changeDirection()
	{
		warrior.changeDirection();
	}

	@Override
	public boolean adjustDirection()
	{
		if (weaponLogic.Direction != warrior.DirectionX)
		{
			warrior.changeDirection();
			return false;
		}
		return true;
	}

	@Override
	public float getAngle()
	{
		return weaponLogic.getAngle();
	}

	@Override
	public int getDirection()
	{
		return weaponLogic.Direction;
	}
	
	@Override
	protected Ammo getNextAmmo()
	{
		Ammo next = super.getNextAmmo();
		// The fallback runs only if the base pick is null and no logic exists yet. A count of 1 or
		// less, or specialWeapon being false, gives slot 0. For example, a count of 2 with
		// specialWeapon true gives slot 1.
		if (next == null && weaponLogic == null)
		{
			final Weaponry weaponry = warrior.Weaponry;
			final int count = getInfiniteCount(weaponry.Ammo);
			if (count <= 1 || !((ComputerWarrior)warrior).specialWeapon() )
				next = weaponry.getAmmo(0);
			else
				next = weaponry.getAmmo(1);
		}
		return next;
	}
}
