/*
 * Template for loading a tank upgrade: the subclass builds the specific upgrade from its own
 * children, then this base reads the shared price, description and caption and attaches them
 * through initialize.
 */
package com.lorsarel.gtanx.common.loaders.upgrades;

import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrade;
import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgradeData;
import com.lorsarel.xmllib.XmlNode;

abstract class UpgradeLoader {

	
	TankUpgrade loadUpgrade(XmlNode node){
		TankUpgrade upgrade = loadUpgrade_internal(node);
		
		int price = node.getChild("price").getIntValue();
		
		XmlNode descrNode = node.getChild("description");
		// description and caption are optional and default to -1, while price is required.
		int description =  descrNode != null ? descrNode.getIntValue() : -1;
		
		XmlNode capNode = node.getChild("caption");
		int caption =  capNode != null ? capNode.getIntValue() : -1;
		
		TankUpgradeData data = new TankUpgradeData(price, description, caption);
		upgrade.initialize(data);
		
		
		return upgrade;
	}
	
	protected abstract TankUpgrade loadUpgrade_internal( XmlNode node);
}
