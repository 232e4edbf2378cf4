/*
 * Real blast that uses RealExplosion unchanged and serves as the base of DelayedExplosion.
 */
package com.lorsarel.gtanx.common.objects.explosions.real;

import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;

public class StandardExplosion extends RealExplosion
{
	public StandardExplosion(ExplosionType explosionType) {
		super(explosionType);
	}
}
