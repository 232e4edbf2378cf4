/*
 * Aims a unit whose logic matches the cannon model: the heal weapon sits in ammo slot 1, the main
 * weapon in slot 0, and the body never turns. The actionState bits written by getNextAmmo are what
 * createWeaponLogic uses to choose a heal target, so the ammo must be chosen before its logic is
 * built. Back-side shots come from mirroring the logic's angles around pi whenever looksForward is
 * false.
 */
package com.lorsarel.gtanx.common.ai.aim.models;

import com.lorsarel.gtanx.common.ai.aim.models.weaponlogic.AIHealSkipLogic;
import com.lorsarel.gtanx.common.ai.aim.models.weaponlogic.AIWeaponLogic;
import com.lorsarel.gtanx.common.ai.aim.models.weaponlogic.AIWeaponLogicHeal;
import com.lorsarel.gtanx.common.ai.helpers.AIHelperObject;
import com.lorsarel.gtanx.common.objects.init.TanxMatter;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.Ammo;
import com.lorsarel.gtanx.common.utils.DistanceHelper;

public class AIAimModelKamikaze extends AIAimModel
{
	private static final int ACTION_STATE_NONE				= 0;
	private static final int ACTION_STATE_HEAL_PRIMARY		= 1;
	private static final int ACTION_STATE_HEAL_SECONDARY	= 2;
	private static final int ACTION_STATE_MAIN				= 4;
	private static final int ACTION_STATE_PICKED			= 8;
	/**
	 * OR-combined progress bits. Once any bit is set, the NONE test in getNextAmmo fails and the
	 * primary-heal shortcut is skipped.
	 */
	private int actionState = ACTION_STATE_NONE;
	
	@Override
	public void initAngleRange()
	{
		final TanxMatter matter = warrior.TankMatter;
		if (looksForward())
			weaponLogic.MinAngle = matter.MinAngle;
		else
			weaponLogic.MinAngle = (float)Math.PI - matter.MaxAngle;
		// Vertical is the fixed upper limit for both the direct and the mirrored range.
		weaponLogic.MaxAngle = (float)Math.PI / 2.0f;
	}

	@Override
	public float getDefaultMinAngle()
	{
		if (warrior.DirectionX == weaponLogic.Direction)
		{
			return weaponLogic.MinAngle;
		}
		else
		{
			// On the opposite side, the gap between the two X positions is compared with the
			// summed W2 values. A gap of 2 against 4 halves MinAngle, and a larger gap allows 0.
			final float d = DistanceHelper.getDistance(warrior.WarriorBody.Position.X, target.WarriorBody.Position.X);
			final float w = warrior.W2 + target.W2;
			if (d < w)
				return weaponLogic.MinAngle / 2.0f;
			else
				return 0;
		}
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
		if (looksForward())
			return weaponLogic.getAngle();
		// Back-side angle: a logic angle of 1.0 becomes pi - 1.0, about 2.14.
		return (float)Math.PI - weaponLogic.getAngle();
	}

	@Override
	public int getDirection()
	{
		return warrior.DirectionX;
	}
	
	private boolean looksForward()
	{
		final boolean back = weaponLogic.Direction != warrior.DirectionX;
		// Parsed as back ^ (coefficient > 0): true when the unit faces the weapon's direction with
		// a positive coefficient, or faces away without one.
		return back ^ weaponLogic.DirectionCoefficient > 0;
	}
	
	@Override
	protected Ammo getNextAmmo()
	{
		if (actionState == ACTION_STATE_NONE)
		{
			final Warrior friendToHeal = getMainFriend();
			if (friendToHeal != null)
			{
				actionState = ACTION_STATE_HEAL_PRIMARY;
				return warrior.Weaponry.getAmmo(1);
			}
		}
		// Fallback chain when the base class returns null: slot 0 once with MAIN set, then slot 1
		// once with HEAL_SECONDARY set, then slot 0 again only if the current logic is a heal
		// logic, and otherwise null.
		Ammo ammo = super.getNextAmmo();
		if (ammo != null)
			actionState |= ACTION_STATE_PICKED;
		else if ((actionState & ACTION_STATE_MAIN) == 0)
		{
			ammo = warrior.Weaponry.getAmmo(0);
			actionState |= ACTION_STATE_MAIN;
		}
		else if ((actionState & ACTION_STATE_HEAL_SECONDARY) == 0)
		{
			actionState |= ACTION_STATE_HEAL_SECONDARY;
			ammo = warrior.Weaponry.getAmmo(1);
		}
		else if (weaponLogic instanceof AIWeaponLogicHeal)
		{
			ammo = warrior.Weaponry.getAmmo(0);
		}
		return ammo;
	}
	
	@Override
	protected AIWeaponLogic createWeaponLogic(final Ammo ammo)
	{
		final int typeFlag = ammo.Weapon.getTypeFlag();
		// heal weapon
		if ((typeFlag & 0x200000) != 0)
		{
			// The flags pick the target. prim alone uses the ally under the 0.25 threshold, and
			// secd alone uses the ally found without one. Both flags use the secondary ally only
			// if it is a different object from the primary. No flags leaves both null and ends in
			// the skip logic.
			final boolean prim = (actionState & ACTION_STATE_HEAL_PRIMARY) != 0;
			final boolean secd = (actionState & ACTION_STATE_HEAL_SECONDARY) != 0;
			final Warrior priTarget = prim ? getMainFriend(): null;
			final Warrior secdTarget = secd ? AIHelperObject.getAllyToHeal(warrior): null;
			AIWeaponLogic weaponLogic = null;

			if (prim && !secd)
			{
				if (priTarget != null)
				{
					weaponLogic = new AIWeaponLogicHeal(priTarget);
					weaponLogic.setData(this, warrior, target, aiLogic, fightIntention, ammo);
					return weaponLogic;
				}
			}
			else if (secd && !prim)
			{
				if (secdTarget != null)
				{
					weaponLogic = new AIWeaponLogicHeal(secdTarget);
					weaponLogic.setData(this, warrior, target, aiLogic, fightIntention, ammo);
					return weaponLogic;
				}
			}
			else if (secdTarget != null && priTarget != secdTarget)
			{
				weaponLogic = new AIWeaponLogicHeal(secdTarget);
				weaponLogic.setData(this, warrior, target, aiLogic, fightIntention, ammo);
				return weaponLogic;
			}
			
			// Only reached when no heal target was accepted, such as both lookups returning the
			// same ally.
			if (weaponLogic == null)
			{
				weaponLogic = new AIHealSkipLogic();
				weaponLogic.setData(this, warrior, target, aiLogic, fightIntention, ammo);
			}
			return weaponLogic;
		}
		
		return super.createWeaponLogic(ammo);
	}
	
	private Warrior getMainFriend()
	{
		return AIHelperObject.getAllyToHeal(warrior, 0.25f);
	}
}
