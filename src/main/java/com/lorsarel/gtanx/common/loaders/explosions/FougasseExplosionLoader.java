/*
 * Returns a new FougasseExplosionType without reading any values from the explosion node.
 */
package com.lorsarel.gtanx.common.loaders.explosions;

import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;
import com.lorsarel.gtanx.common.objects.explosions.types.FougasseExplosionType;
import com.lorsarel.xmllib.XmlNode;

public class FougasseExplosionLoader extends ExplosionLoader {
	@Override
	public ExplosionType load(XmlNode explosionNode) throws Exception {
		return new FougasseExplosionType();
	}
}
