/*
 * Builds a HealExplosionType from an explosion XML node, reading only its integer health child.
 */
package com.lorsarel.gtanx.common.loaders.explosions;

import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.gtanx.common.objects.explosions.types.HealExplosionType;
import com.lorsarel.xmllib.XmlNode;

public class HealExplosionLoader extends ExplosionLoader {
	@Override
	public ExplosionType load(XmlNode explosionNode) throws Exception {
		int health = explosionNode.getChild("health").getIntValue();
		
		return new HealExplosionType(health);
	}

}
