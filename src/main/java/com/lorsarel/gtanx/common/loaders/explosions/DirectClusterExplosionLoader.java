/*
 * Builds a DirectClusterExplosionType from an explosion XML node, using the same fields as the
 * cluster loader except that no reflection flag is read.
 */
package com.lorsarel.gtanx.common.loaders.explosions;

import com.lorsarel.gtanx.common.objects.explosions.types.DirectClusterExplosionType;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.xmllib.XmlNode;

public class DirectClusterExplosionLoader extends ExplosionLoader {
	@Override
	public ExplosionType load(XmlNode explosionNode) throws Exception {
		int clusters  = explosionNode.getChild("clusters").getIntValue();
		int weapon  = explosionNode.getChild("weapon").getIntValue();
		float min_power  = explosionNode.getChild("min_speed").getFloatValue();
		float max_power  = explosionNode.getChild("max_speed").getFloatValue();
		int radius	= explosionNode.getChild("radius").getIntValue();
		// The angle is read as an integer number of degrees.
		float angle	= explosionNode.getChild("angle").getIntValue();
		int angleType = explosionNode.getChild("angle_type").getIntValue();
		
		// Only the presence of a camera child matters; its value is never read.
		boolean chaseCamera = explosionNode.getChild("camera") != null;
		// Degrees to radians, for example 180 becomes about 3.1416.
		angle = 3.1415927f * angle / 180f;

		return new DirectClusterExplosionType(clusters, min_power, max_power, radius, angle, angleType, weapon, chaseCamera);
	}

}
