/*
 * Base collidable contract: gives a Y position and a popup effect anchor, and reacts to explosion
 * hits.
 */
package com.lorsarel.gtanx.common.interfaces.objects.collision;

import additional.common.utility.PointF;

import com.lorsarel.gtanx.common.objects.explosions.RealExplosion;

public interface ICollisionObject
{
	float					getY					();
	PointF 					getPopupEffectAnchor	();
	void					onHit					(RealExplosion aExplosion);
}
