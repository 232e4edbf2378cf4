/*
 * Chooses ammo and a weapon-specific aiming logic for an AI shooter, then steps that logic and
 * turns its results into a model state. setData picks the starting ammo and builds the logic,
 * initialize places it, and update advances it until the logic leaves state 0. When a logic fails,
 * the model tries an inversion, then the next ammo, and finally asks for a position change.
 * Subclasses supply direction and angle handling.
 */
package com.lorsarel.gtanx.common.ai.aim.models;

import com.lorsarel.gtanx.common.ai.aim.models.weaponlogic.AIWeaponLogic;
import com.lorsarel.gtanx.common.ai.aim.models.weaponlogic.AIWeaponLogicGrenade;
import com.lorsarel.gtanx.common.ai.aim.models.weaponlogic.AIWeaponLogicRocket;
import com.lorsarel.gtanx.common.ai.aim.models.weaponlogic.AIWeaponLogicShell;
import com.lorsarel.gtanx.common.ai.aim.models.weaponlogic.AIWeaponLogicTouch;
import com.lorsarel.gtanx.common.ai.intentions.AIIntentionFight;
import com.lorsarel.gtanx.common.logic.AILogic;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.Ammo;
import com.lorsarel.gtanx.common.objects.weapons.weaponry.Weaponry;

public abstract class AIAimModel
{
	public static final int MODEL_STATE_AIMING = 0;
	public static final int MODEL_STATE_GOT_TARGET = 1;
	public static final int MODEL_STATE_CHANGE_POSITION = 2;
	public static final int MODEL_STATE_MAKE_ANY_SHOT = 3;

	/**
	 * AIAimPowder reads this after each update to choose between shooting and moving.
	 */
	public int State = MODEL_STATE_AIMING;
	
	protected Warrior target;
	protected Warrior warrior;
	
	protected AILogic aiLogic;
	protected AIIntentionFight fightIntention;
	
	protected AIWeaponLogic weaponLogic;
	
	protected void changeState(int newState)
	{
		State = newState;
	}
	
	protected AIAimModel()
	{
	}
	
	/**
	 * The fields are set first because getNextAmmo and createWeaponLogic read warrior and target.
	 */
	public void setData(Warrior warrior, Warrior target, AILogic aiLogic, 
			AIIntentionFight fightIntention)
	{
		this.warrior = warrior;
		this.target = target;
		
		this.aiLogic = aiLogic;
		this.fightIntention = fightIntention;
		
		Ammo startAmmo = getNextAmmo();
		
		weaponLogic = createWeaponLogic(startAmmo);
	}

	/**
	 * Valid only after setData has created weaponLogic.
	 */
	public final void initialize(float posX, float posY, float rotation, 
			int targetDirection)
	{
		weaponLogic.initialize(posX, posY, rotation, targetDirection);
	}
	
	/**
	 * Counts only the leading run: [infinite, infinite, finite, infinite] gives 2.
	 */
	protected final int getInfiniteCount(Ammo[] ammo)
	{
		int result = 0;

		for (Ammo el : ammo)
		{
			if (!el.isInfinite()) break;

			result++;
		}

		return result;
	}

	protected Ammo getNextAmmo()
	{
		Ammo ammo = null;

		// During a round shot only the current ammo is used, and only once
		if (warrior.RoundShot > 0)
		{
			// Only the first call during a round shot returns the current ammo. Later calls return
			// null, which makes findNextDecision_internal ask for a position change.
			if (weaponLogic == null)
			{
				ammo = warrior.Ammo;
			}

			return ammo;
		}

		Weaponry weaponry = warrior.Weaponry;

		Ammo[] ammoList = weaponry.Ammo;

		int count = ammoList.length;

		int infiniteCount = getInfiniteCount(ammoList);

		// Infinite ammo at the head of the list is never chosen, and when every entry is infinite
		// the result is null.
		if (count > infiniteCount)
		{
			for (int i=count-1; i>=infiniteCount; i--)
			{
				// count falls in step with i, so ammoList[count] is ammoList[i]: with 5 entries
				// and 2 infinite, indices 4, 3 and 2 are tried in that order.
				count--;

				ammo = getSubWeapon(ammoList[count]);

				if (ammo != null) break;
			}
		}

		return ammo;
	}

	private Ammo getSubWeapon(Ammo ammo)
	{
		Ammo result = null;

		int typeFlag = ammo.Weapon.getTypeFlag();

		// A grenade is offered only as a follow-up to a touch logic, and only while the target
		// stands on no platform.
		boolean isGrenade = (typeFlag & 2) != 0;

		if (isGrenade)
		{
			if (target.WarriorBody.getTouchingPlatform() == null)
			{
				if (weaponLogic != null
						&& weaponLogic instanceof AIWeaponLogicTouch)
				{
					result = ammo;
				}
			}
		}
		else
		{
			// Other ammo is accepted only as the first choice, while no weapon logic exists yet.
			if (weaponLogic == null)
			{
				if ((typeFlag & 0x200000) != 0)
				{
					throw new RuntimeException("Not supported");
				}

				result = ammo;
			}
		}

		return result;
	}

	protected void findNextDecision_internal()
	{
		// A hit by the simulated explosion ends the search.
		if (weaponLogic.applyDummyExplosion())
		{
			changeState(MODEL_STATE_GOT_TARGET);
		}
		else
		{
			if (weaponLogic instanceof AIWeaponLogicTouch)
			{
				AIWeaponLogicTouch touchLogic = (AIWeaponLogicTouch)weaponLogic;
				
				// An inversion keeps the same logic and ammo, and the next update runs it again.
				if (touchLogic.checkInversion())
				{
					touchLogic.invert();
					
					return;
				}
			}
			
			Ammo nextAmmo = getNextAmmo();

			if (nextAmmo != null)
			{
				AIWeaponLogic oldWeaponLogic = weaponLogic;

				weaponLogic = createWeaponLogic(nextAmmo);

				// The new logic starts from the old one rather than from a fresh position.
				weaponLogic.initialize(oldWeaponLogic);
			}
			else
			{
				changeState(MODEL_STATE_CHANGE_POSITION);
			}
		}
	}

	protected AIWeaponLogic createWeaponLogic(Ammo nextAmmo)
	{
		AIWeaponLogic startWeaponLogic = null;
		
		int typeFlag = nextAmmo.Weapon.getTypeFlag();

		// Bits are tested in this order, so flags 5 pick the shell logic.
		if ((typeFlag & 1) != 0)
		{
			startWeaponLogic = new AIWeaponLogicShell();
		}
		else if ((typeFlag & 4) != 0)
		{
			startWeaponLogic = new AIWeaponLogicRocket();
		}
		else if ((typeFlag & 2) != 0)
		{
		
			startWeaponLogic = new AIWeaponLogicGrenade();
		}
		else
		{
			throw new RuntimeException("Not supported");
		}
		
		startWeaponLogic.setData(this, warrior, target, aiLogic,
				fightIntention, nextAmmo);
		
		return startWeaponLogic;
	}
	
	public final void update()
	{
		int modelState = weaponLogic.State;
		
		// The weapon logic keeps working while its state is 0
		if (modelState == 0)
		{
			weaponLogic.update();
		}
		else
		{
			// Any non-zero state is handled here; a state that leads to a new decision may replace
			// weaponLogic before the next update.
			checkStates(modelState);
		}
	}

	// Maps the weapon logic state to the state of this model
	private void checkStates(int modelState)
	{
		switch (modelState)
		{
		case 1:

			changeState(MODEL_STATE_GOT_TARGET);
			break;

		// These states try another option, while 5 gives up at once and 7 falls back to any shot.
		case 2:
		case 3:
		case 4:
		case 6:

			findNextDecision_internal();
			break;

		case 5:

			changeState(MODEL_STATE_CHANGE_POSITION);
			break;

		case 7:

			changeState(MODEL_STATE_MAKE_ANY_SHOT);
			break;

		default:
			
			// Unknown states fail immediately.
			throw new RuntimeException("Not Supported State!");
		}
	}
	
	public final float getPower()
	{
		return weaponLogic.Power;
	}

	public final Ammo getAmmo()
	{
		return weaponLogic.Ammo;
	}

	public final boolean makeAnyShot()
	{
		boolean result = weaponLogic.makeAnyShot();
		
		if (result)
		{
			// AIAimPowder.update then reports this state as AIM_STATE_SHOOT.
			changeState(MODEL_STATE_GOT_TARGET);
		}
		
		return result;
	}
	
	public final boolean adjustAngle(float dt)
	{
		// The target angle comes from the subclass; when the weapon logic returns true,
		// AIAimPowder's angle step ends.
		float angle = getAngle();
		
		return weaponLogic.adjustAngle(angle, dt);
	}
	
	public abstract boolean adjustDirection();
	public abstract int getDirection();
	public abstract float getAngle();
	
	public abstract void initAngleRange();
	
	public abstract void changeDirection();

	public abstract float getDefaultMinAngle();
}
