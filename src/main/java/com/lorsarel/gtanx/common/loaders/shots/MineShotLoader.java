/*
 * Supplies a new MineWeapon for ShotLoader.load; the stick-mine loader subclasses this and
 * overrides `create`.
 */
package com.lorsarel.gtanx.common.loaders.shots;

import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.powder.MineWeapon;
import com.lorsarel.xmllib.XmlNode;

public class MineShotLoader extends ShotLoader {

	@Override
	protected PowderWeapon create(XmlNode node) {
		return new MineWeapon();
	}

}
