/*
 * Loads a life upgrade from its int life child; type 0 in UpgradesLoader's table selects it, and
 * the base class adds the shared fields.
 */
package com.lorsarel.gtanx.common.loaders.upgrades;

import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrade;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgradeLife;
import com.lorsarel.xmllib.XmlNode;

public class UpgradeLoaderLife extends UpgradeLoader {
	@Override
	protected TankUpgrade loadUpgrade_internal(XmlNode node) {
		int life = node.getChild("life").getIntValue();
		
		return new TankUpgradeLife(life);
	}
}
