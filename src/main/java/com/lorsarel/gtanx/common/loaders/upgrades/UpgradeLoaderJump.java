/*
 * Loads a jump upgrade from its float jump child; type 1 in UpgradesLoader's table selects it, and
 * the base class adds the shared fields.
 */
package com.lorsarel.gtanx.common.loaders.upgrades;

import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrade;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgradeJump;
import com.lorsarel.xmllib.XmlNode;

public class UpgradeLoaderJump extends UpgradeLoader {
	@Override
	protected TankUpgrade loadUpgrade_internal(XmlNode node) {
		float jump = node.getChild("jump").getFloatValue();
		
		return new TankUpgradeJump(jump);
	}
}
