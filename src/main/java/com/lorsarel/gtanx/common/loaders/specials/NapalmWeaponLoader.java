/*
 * Builds a napalm weapon from an XML node, resolving its explosion effect by index into the logic
 * array given at construction.
 */
package com.lorsarel.gtanx.common.loaders.specials;

import com.lorsarel.gtanx.common.objects.explosions.ExplosionLogic;
import com.lorsarel.gtanx.common.objects.explosions.RectangleExplosionLogic;
import com.lorsarel.gtanx.common.objects.weapons.SpecialWeapon;
import com.lorsarel.gtanx.common.objects.weapons.special.NapalmWeapon;
import com.lorsarel.xmllib.XmlNode;

public class NapalmWeaponLoader extends SpecialWeaponLoader {

	
	/**
	 * Shared table, indexed by the value of the Effect child.
	 */
	private ExplosionLogic[] logics;

	public NapalmWeaponLoader(ExplosionLogic[] logics){
		this.logics = logics;
	}
	
	@Override
	public SpecialWeapon load(XmlNode node) {
		// Each child here is read without a null check, so each one must be present.
		int length = node.getChild("Length").getIntValue();
		int inaccuracy = node.getChild("Inaccuracy").getIntValue();
		int burn = node.getChild("BurnLength").getIntValue();
		int damage = node.getChild("Damage").getIntValue();
		int logicId = node.getChild("Effect").getIntValue();
		float damping = node.getChild("Damping").getFloatValue();
		int fadeAnimation = node.getChild("FadeAnimation").getIntValue();
		int fadeLength = node.getChild("FadeLength").getIntValue();
		int flyAnimation = node.getChild("FlyAnimation").getIntValue();
		
		// Effect must be a valid index whose entry is a RectangleExplosionLogic, or the array
		// lookup or the cast throws.
		RectangleExplosionLogic logic = (RectangleExplosionLogic) logics[logicId];
		// Argument order differs from read order: fadeLength is passed second.
		return new NapalmWeapon(length, fadeLength, inaccuracy, burn, damage, damping, logic, fadeAnimation, flyAnimation);
	}
}
