/*
 * After the usual real-blast effects, starts an earthquake at X, shifted by one battlefield width
 * when X lies outside 0 to width.
 */
package com.lorsarel.gtanx.common.objects.explosions.real;

import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;

public class EarthQuakeExplosion extends RealExplosion
{
	public EarthQuakeExplosion(ExplosionType explosionType) {
		super(explosionType);		
	}
	
	@Override
	public void onExplosion()
	{
		super.onExplosion();
		
		final float xx;
		final float land = BattleField.getInstance().getWidth();
		
		if (X < 0) {
			// Example with width 1000: X -50 becomes 950, and X 1020 becomes 20.
			xx = X + land;
		} else if (X >= land) {
			xx = X - land;
		} else {
			xx = X;
		}
		
		// The cast truncates toward zero, so 950.7 becomes 950.
		final int startX = (int) xx;
		
		listener.makeEarthQuake(this, startX);
	}
}
