/*
 * Builds an AirMarkerExplosionType from an explosion XML node, reading three required integer
 * children: shots, radius and weapon.
 */
package com.lorsarel.gtanx.common.loaders.explosions;

import com.lorsarel.gtanx.common.objects.explosions.types.AirMarkerExplosionType;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.xmllib.XmlNode;

public class AimMarkerExplosionLoader extends ExplosionLoader {
	@Override
	public ExplosionType load(XmlNode explosionNode) throws Exception {
		int shots = explosionNode.getChild("shots").getIntValue();
		int radius = explosionNode.getChild("radius").getIntValue();
		int weapon = explosionNode.getChild("weapon").getIntValue();
		
		// The values go to the constructor in the same order they are read.
		return new AirMarkerExplosionType(shots, radius, weapon);
	}
}
