/*
 * Builds a LighteningExplosionType from an explosion XML node, reading three integer children:
 * clusters, weapon and delay.
 */
package com.lorsarel.gtanx.common.loaders.explosions;

import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.gtanx.common.objects.explosions.types.LighteningExplosionType;
import com.lorsarel.xmllib.XmlNode;

public class LighteningExplosionLoader  extends ExplosionLoader {
	@Override
	public ExplosionType load(XmlNode explosionNode) throws Exception {
		int clusters = explosionNode.getChild("clusters").getIntValue();
		int weapon = explosionNode.getChild("weapon").getIntValue();
		int delay = explosionNode.getChild("delay").getIntValue();
		
		// The constructor takes delay before weapon, which is not the order they are read in.
		return new LighteningExplosionType(clusters, delay, weapon);
	}
}
