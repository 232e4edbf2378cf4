package com.lorsarel.gtanx.common.interfaces.listeners;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObject;
import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;

import net.garmenia.raw.math.PolygonCirclePenetration;

/**
 * Collision object notified of a RealExplosion along with the garmenia penetration.
 */
public interface IExplodedListener 
	extends ICollisionObject
{
	void onExploded(RealExplosion RealExplosion, PolygonCirclePenetration penetration);
}
