/*
 * Supplies a BossMeteorWeapon for ShotLoader.load; the factory registers this loader under the id
 * "Up".
 */
package com.lorsarel.gtanx.common.loaders.shots;

import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.powder.BossMeteorWeapon;
import com.lorsarel.xmllib.XmlNode;

public class BossMeteorShotLoader extends ShotLoader {

	@Override
	protected PowderWeapon create(XmlNode node) {
		return new BossMeteorWeapon();
	}

}
