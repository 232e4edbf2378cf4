/*
 * Supplies a new EggWeapon, which ShotLoader.load equips with the feature parsed from the mode
 * node.
 */
package com.lorsarel.gtanx.common.loaders.shots;

import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.powder.EggWeapon;
import com.lorsarel.xmllib.XmlNode;

public class EggShotLoader extends ShotLoader {

	@Override
	protected PowderWeapon create(XmlNode node) {
		return new EggWeapon();
	}

}
