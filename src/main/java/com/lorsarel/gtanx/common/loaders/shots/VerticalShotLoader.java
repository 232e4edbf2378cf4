/*
 * Supplies ShotLoader's create step: the XML node is not read, and each call returns a new
 * VerticalWeapon.
 */
package com.lorsarel.gtanx.common.loaders.shots;

import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.powder.VerticalWeapon;
import com.lorsarel.xmllib.XmlNode;

public class VerticalShotLoader extends ShotLoader {

	@Override
	protected PowderWeapon create(XmlNode xml) {
		return new VerticalWeapon();
	}
}
