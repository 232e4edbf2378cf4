/*
 * Supplies a new LighteningWeapon for ShotLoader.load; the factory registers this loader under the
 * id "Lightening".
 */
package com.lorsarel.gtanx.common.loaders.shots;

import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.powder.LighteningWeapon;
import com.lorsarel.xmllib.XmlNode;

public class LighteningShotLoader extends ShotLoader {

	@Override
	protected PowderWeapon create(XmlNode node) {
		return new LighteningWeapon();
	}

}
