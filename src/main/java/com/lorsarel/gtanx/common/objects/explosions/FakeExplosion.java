/*
 * Records damage instead of applying it. Each unit passed to onUnitExploded is cast to Warrior.
 * Its amount from Warrior.getDamage is stored as a HitWarrior in Warriors. onExplosion does
 * nothing.
 */
package com.lorsarel.gtanx.common.objects.explosions;

import com.lorsarel.gtanx.common.interfaces.listeners.IExplodedListener;
import com.lorsarel.gtanx.common.objects.HitWarrior;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.gtanx.common.objects.units.Warrior;

import java.util.LinkedList;

import net.garmenia.raw.math.PolygonCirclePenetration;

public class FakeExplosion extends Explosion
{
	public LinkedList<HitWarrior> Warriors;
	
	public FakeExplosion(ExplosionType explosionType)
	{
		super(explosionType);
		
		Warriors = new LinkedList<HitWarrior>();
	}

	@Override
	public void onUnitExploded(IExplodedListener explodedListener, PolygonCirclePenetration pcp) 
	{
		// This throws ClassCastException when the listener is not a Warrior.
		Warrior warrior = (Warrior) explodedListener;
		
		int warriorDamage = warrior.getDamage(this);			
		addHitWarrior(warrior, warriorDamage);
	}

	@Override
	public final void onExplosion() {}
	
	@Override
	public Warrior getOwner()
	{
		// This class has no owner, so every call to getOwner throws.
		throw new RuntimeException("Not supported");
	}
	
	protected final void addHitWarrior(Warrior warrior, int damage)
	{
		HitWarrior hitWarrior = new HitWarrior(warrior, damage);
		// Duplicates are not checked, so a warrior reported twice is listed twice.
		Warriors.add(hitWarrior);
	}
}
