package com.lorsarel.gtanx.common.objects;

import com.lorsarel.gtanx.common.objects.units.Warrior;

/**
 * Pairs a warrior with the damage it takes, as a plain mutable holder.
 */
public class HitWarrior
{
	public Warrior Warrior;
	public int Damage;
	
	public HitWarrior(Warrior warrior, int damage)
	{
		Warrior = warrior;
		Damage = damage;
	}
}
