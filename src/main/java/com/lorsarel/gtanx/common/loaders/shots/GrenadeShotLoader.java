/*
 * Supplies a new GrenadeWeapon for ShotLoader.load; the factory registers this loader under the id
 * "Grenade".
 */
package com.lorsarel.gtanx.common.loaders.shots;

import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.powder.GrenadeWeapon;
import com.lorsarel.xmllib.XmlNode;

public class GrenadeShotLoader extends ShotLoader {

	@Override
	protected PowderWeapon create(XmlNode node) {
		return new GrenadeWeapon();
	}

}
