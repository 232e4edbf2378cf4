/*
 * Aiming model for a boss with three fixed weapons. setData finds the egg, plasma and vertical
 * ammo by type bits, and the choice between them depends on which boss cannons are still alive.
 * Horizontal cannons fire plasma, or eggs on some rounds when few warriors are alive, and vertical
 * cannons fire the vertical ammo. Each ammo maps by identity to its own weapon logic, and a failed
 * dummy explosion leads straight to a position change without trying other ammo.
 */
package com.lorsarel.gtanx.common.ai.aim.models;

import com.lorsarel.gtanx.common.ai.aim.models.weaponlogic.AIWeaponLogic;
import com.lorsarel.gtanx.common.ai.aim.models.weaponlogic.AIWeaponLogicBossMeteor;
import com.lorsarel.gtanx.common.ai.aim.models.weaponlogic.AIWeaponLogicBossSuffer;
import com.lorsarel.gtanx.common.ai.aim.models.weaponlogic.AIWeaponLogicEgg;
import com.lorsarel.gtanx.common.ai.aim.models.weaponlogic.AIWeaponLogicPlasma;
import com.lorsarel.gtanx.common.ai.intentions.AIIntentionFight;
import com.lorsarel.gtanx.common.logic.AILogic;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.init.TanxMatter;
import com.lorsarel.gtanx.common.objects.obstacles.BossWarriorCannon;
import com.lorsarel.gtanx.common.objects.units.BossWarrior;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.Ammo;
import com.lorsarel.gtanx.common.objects.weapons.weaponry.Weaponry;

public class AIAimModelBoss extends AIAimModel
{
	private static final int MAX_BOTS_FOR_EGG = 3;

	private Ammo verticalAmmo;
	private Ammo eggAmmo;
	private Ammo plasmaAmmo;

	@Override
	public void setData(Warrior warrior, Warrior target, AILogic aiLogic,
			AIIntentionFight fightIntention)
	{
		Weaponry weaponry = warrior.Weaponry;
		
		int n = weaponry.getCount();
		
		for (int i=0; i<n; i++)
		{
			Ammo am = weaponry.getAmmo(i);
			
			int weaponType = am.Weapon.getTypeFlag();
			
			// Bits are tested in this order, so ammo with both 0x20 and 1 counts as egg, and a
			// later match of the same kind replaces an earlier one.
			if ((weaponType & 0x20) != 0)
			{
				eggAmmo = am;
			}
			else if ((weaponType & 1) != 0)
			{
				plasmaAmmo = am;
			}
			else if ((weaponType & 0x400000) != 0)
			{
				verticalAmmo = am;
			}
		}
		
		// Must run before super.setData, whose getNextAmmo and createWeaponLogic compare against
		// these three fields.
		if (eggAmmo==null || plasmaAmmo==null || verticalAmmo==null)
		{
			throw new RuntimeException("Boss MUST have another weaponry!");
		}
		
		super.setData(warrior, target, aiLogic, fightIntention);
	}

	@Override
	public void initAngleRange()
	{
		TanxMatter tankMatter = warrior.TankMatter;
		
		weaponLogic.MinAngle = tankMatter.MinAngle;
		weaponLogic.MaxAngle = tankMatter.MaxAngle;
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
		// Always succeeds, so a caller waiting on the direction proceeds on the first call.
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
		BossWarrior boss = (BossWarrior)warrior;

		boolean fireHorisontal = false;
		boolean fireVertical = false;

		for (BossWarriorCannon cannon : boss.Cannons)
		{
			// Cannons at health 0 are skipped; if none are left, the result is null.
			if (cannon.Health == 0) continue;

			if (cannon.DirectionX != 0)
			{
				fireHorisontal = true;
			}
			else
			{
				fireVertical = true;
			}
		}

		Ammo result = null;

		// Horizontal fire wins when both kinds of cannon are alive.
		if (fireHorisontal)
		{
			BattleField battleField = BattleField.getInstance();

			int aliveCount = 0;

			for (Warrior w : battleField.Warriors)
			{
				if (w.HitPoints > 0) aliveCount++;
			}

			boolean eggMode = false;

			// Eggs are considered only when at most 5 warriors on the field are alive.
			if (aliveCount <= 5)
			{
				int round = battleField.Round;
				// EggFrequency 0 gives eggs every round; EggFrequency 2 gives them on rounds 0, 3,
				// 6 and so on.
				int eggFrequency = boss.BossObject.EggFrequency + 1;

				eggMode = ((round % eggFrequency) == 0);
			}

			result = (eggMode) ? eggAmmo : plasmaAmmo;
		}
		else if (fireVertical)
		{
			result = verticalAmmo;
		}

		return result;
	}

	@Override
	protected AIWeaponLogic createWeaponLogic(Ammo ammo)
	{
		AIWeaponLogic result = null;

		// Ammo is compared by identity with the ammo found in setData; any other value, null
		// included, gets the suffer logic.
		if (ammo == plasmaAmmo)
		{
			result = new AIWeaponLogicPlasma();
		}
		else if (ammo == eggAmmo)
		{
			result = new AIWeaponLogicEgg();
		}
		else if (ammo == verticalAmmo)
		{
			result = new AIWeaponLogicBossMeteor();
		}
		else
		{
			result = new AIWeaponLogicBossSuffer();
		}

		result.setData(this, warrior, target, aiLogic,
				fightIntention, ammo);

		return result;
	}

	@Override
	protected void findNextDecision_internal()
	{
		// No ammo switch or inversion happens here: a miss by the dummy explosion always asks for
		// a new position.
		if (weaponLogic.applyDummyExplosion())
		{
			changeState(MODEL_STATE_GOT_TARGET);
		}
		else
		{
			changeState(MODEL_STATE_CHANGE_POSITION);
		}
	}

}
