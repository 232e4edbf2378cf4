/*
 * Supplies a new FireworkWeapon for ShotLoader.load; the factory registers this loader under the
 * id "Firework".
 */
package com.lorsarel.gtanx.common.loaders.shots;

import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.powder.FireworkWeapon;
import com.lorsarel.xmllib.XmlNode;

public class FireworkShotLoader extends ShotLoader {

	@Override
	protected PowderWeapon create(XmlNode node) {
		return new FireworkWeapon();
	}

}
