/*
 * Builds a DelayedExplosionType from an explosion XML node, reading only its integer delay child.
 */
package com.lorsarel.gtanx.common.loaders.explosions;

import com.lorsarel.gtanx.common.objects.explosions.types.DelayedExplosionType;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.xmllib.XmlNode;

public class DelayedExplosionLoader extends ExplosionLoader {
	@Override
	public ExplosionType load(XmlNode explosionNode) throws Exception {
		int delay = explosionNode.getChild("delay").getIntValue();
		
		return new DelayedExplosionType(delay);
	}

}
