/*
 * Supplies a new DroneWeapon, which ShotLoader.load equips with the feature parsed from the mode
 * node.
 */
package com.lorsarel.gtanx.common.loaders.shots;

import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.powder.DroneWeapon;
import com.lorsarel.xmllib.XmlNode;

public class DroneShotLoader extends ShotLoader {

	@Override
	protected PowderWeapon create(XmlNode node) {
		return new DroneWeapon();
	}

}
