/*
 * Fires at half the type's duration instead of on the first update, and starts with impact
 * disabled.
 */
package com.lorsarel.gtanx.common.objects.explosions.real;

import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;

public class VacuumExplosion extends RealExplosion
{
	public VacuumExplosion(ExplosionType explosionType)
	{
		super(explosionType);

		disableImpact();
	}

	@Override
	public void update(int delta)
	{
		// The shift rounds down, so Duration 1001 gives 500.
		final int half = ExplosionType.Logic.Duration >> 1;

		// This is checked before Time grows. With half 500 and delta 200, it fires on the fourth
		// update, at Time 600.
		if (!Effected && Time >= half)
		{
			Effected = true;
			onExplosion();
		}

		Time += delta;
	}
}
