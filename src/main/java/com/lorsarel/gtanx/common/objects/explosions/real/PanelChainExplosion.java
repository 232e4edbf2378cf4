/*
 * Chain blast whose radius can be changed after creation. It ignores units in range, and on firing
 * only runs the type's onExploded, with no onHit and no crystals.
 */
package com.lorsarel.gtanx.common.objects.explosions.real;

import com.lorsarel.gtanx.common.interfaces.listeners.IExplodedListener;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.types.PanelChainExplosionType;

import net.garmenia.raw.math.PolygonCirclePenetration;

public class PanelChainExplosion extends RealExplosion
{
	public PanelChainExplosion(PanelChainExplosionType explosionType) {
		super(explosionType);
	}
	
	public final void setDamageRadius(int newRadius)
	{
		// This overwrites the value copied from the type, which checkBodyIntersectionSimple reads.
		DamageRadius = newRadius;
	}
	
	@Override
	public void onUnitExploded(IExplodedListener explodedListener, PolygonCirclePenetration pcp)
	{
		
	}
	
	@Override
	public void onExplosion()
	{
		ExplosionType.onExploded(this, listener);
	}
}
