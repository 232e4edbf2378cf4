/*
 * Returns a new VacuumExplosionType without reading any values from the explosion node.
 */
package com.lorsarel.gtanx.common.loaders.explosions;

import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.gtanx.common.objects.explosions.types.VacuumExplosionType;
import com.lorsarel.xmllib.XmlNode;

public class VacuumExplosionLoader extends ExplosionLoader {
	@Override
	public ExplosionType load(XmlNode explosionNode) throws Exception {
		return new VacuumExplosionType();
	}
}
