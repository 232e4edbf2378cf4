/*
 * Real blast with no behaviour of its own beyond RealExplosion and its type.
 */
package com.lorsarel.gtanx.common.objects.explosions.real;

import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;

public class ExplosionNone extends RealExplosion
{
	public ExplosionNone(ExplosionType explosionType) {
		super(explosionType);
	}
}
