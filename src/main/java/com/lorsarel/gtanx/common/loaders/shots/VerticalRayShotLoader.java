/*
 * Supplies a new VerticalRayWeapon for ShotLoader.load; the factory registers this loader under
 * the id "VerticalRay".
 */
package com.lorsarel.gtanx.common.loaders.shots;

import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.powder.VerticalRayWeapon;
import com.lorsarel.xmllib.XmlNode;

public class VerticalRayShotLoader extends ShotLoader {

	@Override
	protected PowderWeapon create(XmlNode node) {
		return new VerticalRayWeapon();
	}

}
