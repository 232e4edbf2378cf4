/*
 * Supplies a new ClusterRocketWeapon for ShotLoader.load; the factory registers this loader under
 * the id "Cluster".
 */
package com.lorsarel.gtanx.common.loaders.shots;

import com.lorsarel.gtanx.common.objects.weapons.PowderWeapon;
import com.lorsarel.gtanx.common.objects.weapons.powder.ClusterRocketWeapon;
import com.lorsarel.xmllib.XmlNode;

public class ClusterShotLoader extends ShotLoader {

	@Override
	protected PowderWeapon create(XmlNode node) {
		return new ClusterRocketWeapon();
	}

}
