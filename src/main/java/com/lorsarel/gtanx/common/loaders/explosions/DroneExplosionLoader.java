/*
 * Builds a DroneExplosionType from an explosion XML node, reading two integer children, object and
 * weapon, and passing them on in that order.
 */
package com.lorsarel.gtanx.common.loaders.explosions;

import com.lorsarel.gtanx.common.objects.explosions.types.DroneExplosionType;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.xmllib.XmlNode;

public class DroneExplosionLoader extends ExplosionLoader {
	@Override
	public ExplosionType load(XmlNode explosionNode) throws Exception {
		int object = explosionNode.getChild("object").getIntValue();
		int weapon = explosionNode.getChild("weapon").getIntValue();
		
		return new DroneExplosionType(object, weapon);
	}
}
