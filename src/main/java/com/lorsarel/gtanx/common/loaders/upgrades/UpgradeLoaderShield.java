/*
 * Loads a shield upgrade from its float shield child; type 4 in UpgradesLoader's table selects it,
 * and the base class adds the shared fields.
 */
package com.lorsarel.gtanx.common.loaders.upgrades;

import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrade;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgradeShield;
import com.lorsarel.xmllib.XmlNode;

public class UpgradeLoaderShield extends UpgradeLoader {
	@Override
	protected TankUpgrade loadUpgrade_internal(XmlNode node) {
		float shield = node.getChild("shield").getFloatValue();
		
		return new TankUpgradeShield(shield);
	}
}
