/*
 * Repeats the type's effect maxClusters times, once every delay, ignoring the base duration. Here
 * Time counts down.
 */
package com.lorsarel.gtanx.common.objects.explosions.real;

import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;
import com.lorsarel.gtanx.common.objects.explosions.types.ExplosionType;

public class LighteningStormExplosion extends RealExplosion
{
	private int clusters;
	private int delay;
	
	private int maxClusters;
	
	public LighteningStormExplosion(int maxClusters, int delay, ExplosionType explosionType) {
		super(explosionType);
		
		this.maxClusters = maxClusters;
		this.delay = delay;
	}

	@Override
	public void update(int delta)
	{
		Time -= delta;
		
		// Time starts at 0, so the first update fires. Example: delay 300 with delta 100 fires on
		// updates 1, 4 and 7.
		if (Time <= 0)
		{			
			clusters++;
						
			Time = delay;
			
			ExplosionType.onExploded(this, listener);
		}
	}
	
	@Override
    public boolean isFinished()
    {
	    // maxClusters of 0 or less counts as finished before any update.
	    return clusters >= maxClusters;
    }
}
