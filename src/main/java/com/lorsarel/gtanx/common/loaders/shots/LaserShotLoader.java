/*
 * Supplies a new LaserWeapon, which ShotLoader.load equips with the feature parsed from the mode
 * node.
 */
package com.lorsarel.gtanx.common.loaders.shots;

import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.powder.LaserWeapon;
import com.lorsarel.xmllib.XmlNode;

public class LaserShotLoader extends ShotLoader {

	@Override
	protected PowderWeapon create(XmlNode node) {
		return new LaserWeapon();
	}

}
