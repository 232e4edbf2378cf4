/*
 * Aims a unit that turns its body to face the side chosen by the weapon logic and uses the tank's
 * full MinAngle to MaxAngle range. The ammo comes from the warrior's own Ammo while RoundShot is
 * positive; otherwise slot 1 is used when specialWeapon says so, and slot 0 when it does not. Only
 * shell and ass-fart weapon flags produce a logic; any other weapon throws.
 */
package com.lorsarel.gtanx.common.ai.aim.models;

import com.lorsarel.gtanx.common.ai.aim.models.weaponlogic.AIAssFartLogic;
import com.lorsarel.gtanx.common.ai.aim.models.weaponlogic.AIWeaponLogic;
import com.lorsarel.gtanx.common.ai.aim.models.weaponlogic.AIWeaponLogicShell;
import com.lorsarel.gtanx.common.objects.init.TanxMatter;
import com.lorsarel.gtanx.common.objects.units.ComputerWarrior;
import com.lorsarel.gtanx.common.objects.weapons.Ammo;
import com.lorsarel.gtanx.common.objects.weapons.weaponry.Weaponry;

public class AIAimModelMeat extends AIAimModel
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
			// Returns false right after turning, so the caller learns the direction did not match
			// yet; a second call then returns true.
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
		if (warrior.RoundShot > 0)
		{
			// While RoundShot is positive, the current ammo is offered only when no logic exists
			// yet; with a logic already built, null is returned.
			if (weaponLogic != null)
				return null;
			
			return warrior.Ammo;
		}
		
		final Weaponry weaponry = warrior.Weaponry;
		// Precondition: the weaponry must hold exactly two ammo entries, or this throws.
		if (weaponry.Ammo.length != 2)
			throw new RuntimeException("THIS IS BUG!");
		if (((ComputerWarrior)warrior).specialWeapon() )
			return weaponry.getAmmo(1);
		else
			return weaponry.getAmmo(0);
	}
	
	@Override
	protected AIWeaponLogic createWeaponLogic(final Ammo ammo)
	{
		final int typeFlag = ammo.Weapon.getTypeFlag();
		AIWeaponLogic weaponLogic = null;
		// shell weapon
		if ((typeFlag & 1) != 0)
		{
			weaponLogic = new AIWeaponLogicShell();
		}
		// ass fart weapon
		else if ((typeFlag & 0x20) != 0)
		{
			weaponLogic = new AIAssFartLogic();
		}
		else
		{
			throw new RuntimeException("Not supported");
		}

		weaponLogic.setData(this, warrior, target, aiLogic, fightIntention, ammo);
		
		return weaponLogic;
	}
}
