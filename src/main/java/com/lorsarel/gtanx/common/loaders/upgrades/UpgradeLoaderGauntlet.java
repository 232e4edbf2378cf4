/*
 * Loads a gauntlet upgrade from its int icon and damage children; it sits at type 8 in
 * UpgradesLoader's table, and the base class adds price, description and caption.
 */
package com.lorsarel.gtanx.common.loaders.upgrades;

import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrade;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgradeGauntlet;
import com.lorsarel.xmllib.XmlNode;

public class UpgradeLoaderGauntlet extends UpgradeLoader {
	@Override
	protected TankUpgrade loadUpgrade_internal(XmlNode node) {
		int icon = node.getChild("icon").getIntValue();
		int damage = node.getChild("damage").getIntValue();
		
		return new TankUpgradeGauntlet( icon, damage);
	}
}
