/*
 * Builds a ClusterExplosionType from an explosion XML node: reads counts, weapon, speed range,
 * radius and angle settings, and turns two optional children into flags.
 */
package com.lorsarel.gtanx.common.loaders.explosions;

import com.lorsarel.gtanx.common.objects.explosions.types.ClusterExplosionType;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.xmllib.XmlNode;

public class ClusterExplosionLoader extends ExplosionLoader {
	@Override
	public ExplosionType load(XmlNode explosionNode) throws Exception {
		int clusters = explosionNode.getChild("clusters").getIntValue();
		int weapon = explosionNode.getChild("weapon").getIntValue();
		float min_power = explosionNode.getChild("min_speed").getFloatValue();
		float max_power = explosionNode.getChild("max_speed").getFloatValue();
		int radius = explosionNode.getChild("radius").getIntValue();
		// The angle is read as an integer number of degrees and widened to float.
		float angle = explosionNode.getChild("angle").getIntValue();
		int angleType = explosionNode.getChild("angle_type").getIntValue();
		
		// Only the presence of the camera and reflection children is checked; their values are
		// never read.
		boolean chaseCamera = explosionNode.getChild("camera") != null;
		boolean hasReflection = explosionNode.getChild("reflection") != null;
		// Degrees to radians, for example 90 becomes about 1.5708.
		angle = 3.1415927f * angle / 180f;
		
		return new ClusterExplosionType(clusters, min_power, max_power, radius, angle, angleType, weapon, chaseCamera, hasReflection);
	}

}
