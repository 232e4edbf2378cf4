/*
 * Supplies a new BouncerWeapon as the weapon that ShotLoader.load then gives a parsed shot
 * feature.
 */
package com.lorsarel.gtanx.common.loaders.shots;

import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.powder.BouncerWeapon;
import com.lorsarel.xmllib.XmlNode;

public class BouncerShotLoader extends ShotLoader {

	@Override
	protected PowderWeapon create(XmlNode node) {
		return new BouncerWeapon();
	}

}
