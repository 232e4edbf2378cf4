/*
 * Loads a weapon upgrade from its int weapon child; type 6 in UpgradesLoader's table selects it,
 * and the base class adds the shared fields.
 */
package com.lorsarel.gtanx.common.loaders.upgrades;

import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrade;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgradeWeapon;
import com.lorsarel.xmllib.XmlNode;

public class UpgradeLoaderWeapon extends UpgradeLoader {
	@Override
	protected TankUpgrade loadUpgrade_internal(XmlNode node) {
		int weapon = node.getChild("weapon").getIntValue();
		
		return new TankUpgradeWeapon(weapon);
	}
}
