/*
 * Builds a CloudExplosionType from an explosion XML node, reading one damping value and three
 * explosion identifiers.
 */
package com.lorsarel.gtanx.common.loaders.explosions;

import com.lorsarel.gtanx.common.objects.explosions.types.CloudExplosionType;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.xmllib.XmlNode;

public class CloudExplosionLoader extends ExplosionLoader {
	@Override
	public ExplosionType load(XmlNode explosionNode) throws Exception {
		float damping = explosionNode.getChild("damping").getFloatValue();
		
		// The same damping value is used for both the horizontal and the vertical argument.
		float horDamping = damping;
		float verDamping = damping;
		
		// The identifiers keep the order explosion_1, explosion_2, explosion_3, so index 0 holds
		// explosion_1.
		int[] expIds = new int[] {
				explosionNode.getChild("explosion_1").getIntValue(),
				explosionNode.getChild("explosion_2").getIntValue(),
				explosionNode.getChild("explosion_3").getIntValue()
				};
		
		return new CloudExplosionType(horDamping, verDamping, expIds);
	}

}
