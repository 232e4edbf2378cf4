/*
 * Builds a SkyExplosionType from an explosion XML node, reading only its integer clusters and
 * weapon children.
 */
package com.lorsarel.gtanx.common.loaders.explosions;

import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.gtanx.common.objects.explosions.types.SkyExplosionType;
import com.lorsarel.xmllib.XmlNode;

public class SkyExplosionLoader extends ExplosionLoader {
	@Override
	public ExplosionType load(XmlNode explosionNode) throws Exception {
		int clusters = explosionNode.getChild("clusters").getIntValue();
		int weapon = explosionNode.getChild("weapon").getIntValue();
		
		return new SkyExplosionType(clusters, weapon);
	}
}
