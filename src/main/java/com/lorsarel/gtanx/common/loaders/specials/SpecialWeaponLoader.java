/*
 * Base type for loaders: each subclass turns one XML node into a special weapon.
 */
package com.lorsarel.gtanx.common.loaders.specials;

import com.lorsarel.gtanx.common.objects.weapons.SpecialWeapon;
import com.lorsarel.xmllib.XmlNode;

public abstract class SpecialWeaponLoader {

	
	public abstract SpecialWeapon load( XmlNode node);
	
}
