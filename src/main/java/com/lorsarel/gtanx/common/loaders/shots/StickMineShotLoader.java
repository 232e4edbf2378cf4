/*
 * Overrides the mine loader's `create` to supply a StickMineWeapon, registered under the id
 * "Stick".
 */
package com.lorsarel.gtanx.common.loaders.shots;

import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.powder.StickMineWeapon;
import com.lorsarel.xmllib.XmlNode;

public class StickMineShotLoader extends MineShotLoader {

	@Override
	protected PowderWeapon create(XmlNode node) {
		return new StickMineWeapon();
	}
	

}
