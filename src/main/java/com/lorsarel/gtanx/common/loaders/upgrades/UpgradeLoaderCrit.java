/*
 * Loads a crit upgrade from its float crit child; UpgradesLoader selects this loader for type 3,
 * and the base class adds the shared fields.
 */
package com.lorsarel.gtanx.common.loaders.upgrades;

import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrade;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgradeCrit;
import com.lorsarel.xmllib.XmlNode;

public class UpgradeLoaderCrit extends UpgradeLoader {
	@Override
	protected TankUpgrade loadUpgrade_internal(XmlNode node) {
		float crit = node.getChild("crit").getFloatValue();
		
		return new TankUpgradeCrit(crit);
	}
}
