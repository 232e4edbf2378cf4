/*
 * Shot side of collisions. It does not extend ICollisionObject and offers only a forced explosion.
 */
package com.lorsarel.gtanx.common.interfaces.objects.collision;

public interface ICollisionShot
{
	void					onForcedExplosion		();
}
