/*
 * Reads upgrade selections and branches from a parsed XML document. loadSelections must run first,
 * since loadBranches looks up each upgrade's selection by its type. Each branch node's children
 * are upgrades, and an upgrade's type picks both its loader and its selection by array position,
 * so the children of the upgrades node must be ordered like the loader table.
 */
package com.lorsarel.gtanx.common.loaders.upgrades;

import com.lorsarel.gtanx.common.objects.units.upgrades.TankUpgrade;
import com.lorsarel.gtanx.common.objects.units.upgrades.UpgradeBranch;
import com.lorsarel.gtanx.common.objects.units.upgrades.UpgradeSelection;
import com.lorsarel.xmllib.XmlNode;
import com.lorsarel.xmllib.XmlParser;

public class UpgradesLoader {

	public static UpgradeSelection[] loadSelections( XmlParser parser){
		// Selections are stored in document order; their id child does not affect their position.
		XmlNode selectionsNode = parser.getRootNode().getChild("upgrades");
		
		XmlNode[] children = selectionsNode.getChildren();
		int count = children.length;
		UpgradeSelection[] selections = new UpgradeSelection[count];
		
		for( int i=0; i<count; i++){
			XmlNode child = children[i];
			selections[i] = loadSelection( child);
		}
		
		return selections;
	}
	
	private static UpgradeSelection loadSelection( XmlNode node){
		int id = node.getChild("id").getIntValue();
		
		XmlNode iconNode = node.getChild("icon");
		// icon, description and caption are optional and default to -1, while id and text are
		// required.
		int icon = iconNode != null ? iconNode.getIntValue() : -1;
		
		int text = node.getChild("text").getIntValue();
		
		XmlNode descrNode = node.getChild("description");
		int description = descrNode != null ? descrNode.getIntValue() : -1;
		
		XmlNode capNode = node.getChild("caption");
		int caption = capNode != null ? capNode.getIntValue() : -1;
		
		return new UpgradeSelection(id, icon, text, description, caption);
	}
	
	public static UpgradeBranch[] loadBranches( XmlParser parser, UpgradeSelection[] selections)
	{
		XmlNode branchesNode = parser.getRootNode().getChild("branches");
		
		XmlNode[] children = branchesNode.getChildren();
		int count = children.length;
		
		UpgradeLoader[] loaders = createLoaders();
		
		UpgradeBranch[] branches = new UpgradeBranch[count];
		
		for (int i=0; i<count; i++)
			branches[i] = loadBranch( children[i], selections, loaders);
		
		return branches;
	}
	
	private static UpgradeBranch loadBranch( XmlNode node, UpgradeSelection[] selections, UpgradeLoader[] loaders)
	{
		XmlNode[] children = node.getChildren();
		int count = children.length;
		
		TankUpgrade[] upgrades = new TankUpgrade[count];
		
		for (int i=0; i<count; i++)
			upgrades[i] = loadUpgrade( children[i], selections, loaders);
		
		// Only the presence of the attribute matters, not its value.
		boolean cross = node.hasAtt("cross");
		
		return new UpgradeBranch( upgrades, cross);
	}
	
	private static TankUpgrade loadUpgrade( XmlNode node, UpgradeSelection[] selections, UpgradeLoader[] loaders)
	{
		int type = node.getChild("type").getIntValue();
		// Example: type 2 selects UpgradeLoaderHeal and selections[2]; a type outside 0 to 8, or
		// beyond the selection count, throws.
		UpgradeLoader loader = loaders[type];
		TankUpgrade upgrade = loader.loadUpgrade(node);
		
		UpgradeSelection selection = selections[type];
		upgrade.setType( selection);
		
		return upgrade;
	}
	
	/**
	 * Position here is the upgrade type: Life 0, Jump 1, Heal 2, Crit 3, Shield 4, Power 5, Weapon
	 * 6, Tank 7, Gauntlet 8. A loader appended here needs a matching selection entry at the same
	 * position.
	 */
	private static UpgradeLoader[] createLoaders(){
		UpgradeLoader[] loaders = new UpgradeLoader[]{
			new UpgradeLoaderLife(), new UpgradeLoaderJump(), new UpgradeLoaderHeal(), new UpgradeLoaderCrit(),
			new UpgradeLoaderShield(), new UpgradeLoaderPower(), new UpgradeLoaderWeapon(),
			new UpgradeLoaderTank(), new UpgradeLoaderGauntlet()
		};
		
		return loaders;
	}
}
