/*
 * Loads a tank upgrade from its int tank and icon children; type 7 in UpgradesLoader's table
 * selects it, and the base class adds price, description and caption.
 */
package com.lorsarel.gtanx.common.loaders.upgrades;

import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrade;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgradeTank;
import com.lorsarel.xmllib.XmlNode;

public class UpgradeLoaderTank extends UpgradeLoader {
	@Override
	protected TankUpgrade loadUpgrade_internal(XmlNode node) {
		int tank = node.getChild("tank").getIntValue();
		int icon = node.getChild("icon").getIntValue();
				
		return new TankUpgradeTank( tank, icon);
	}
}
