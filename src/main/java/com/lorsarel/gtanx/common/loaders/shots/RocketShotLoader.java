/*
 * Supplies a new RocketWeapon, which ShotLoader.load equips with the feature parsed from the mode
 * node.
 */
package com.lorsarel.gtanx.common.loaders.shots;

import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.powder.RocketWeapon;
import com.lorsarel.xmllib.XmlNode;

public class RocketShotLoader extends ShotLoader {

	@Override
	protected PowderWeapon create(XmlNode node) {
		return new RocketWeapon();
	}

}
