/*
 * Loads a power upgrade from its float power child; type 5 in UpgradesLoader's table selects it,
 * and the base class adds the shared fields.
 */
package com.lorsarel.gtanx.common.loaders.upgrades;

import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrade;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgradePower;
import com.lorsarel.xmllib.XmlNode;

public class UpgradeLoaderPower extends UpgradeLoader {
	@Override
	protected TankUpgrade loadUpgrade_internal(XmlNode node) {
		float jump = node.getChild("power").getFloatValue();
		
		return new TankUpgradePower(jump);
	}
}
