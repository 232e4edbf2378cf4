/*
 * Loads a heal upgrade from its float heal child; type 2 in UpgradesLoader's table selects it, and
 * the base class adds the shared fields.
 */
package com.lorsarel.gtanx.common.loaders.upgrades;

import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrade;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgradeHeal;
import com.lorsarel.xmllib.XmlNode;

public class UpgradeLoaderHeal extends UpgradeLoader {
	@Override
	protected TankUpgrade loadUpgrade_internal(XmlNode node) {
		float heal = node.getChild("heal").getFloatValue();
		
		return new TankUpgradeHeal(heal);
	}
}
