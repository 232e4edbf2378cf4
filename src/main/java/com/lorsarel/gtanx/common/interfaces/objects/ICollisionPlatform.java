/*
 * Collision obstacle that also reports whether it is shifting and whether a given Warrior is
 * attached.
 */
package com.lorsarel.gtanx.common.interfaces.objects;

import com.lorsarel.gtanx.common.interfaces.objects.collision.ICollisionObstacle;
import com.lorsarel.gtanx.common.objects.units.Warrior;

public interface ICollisionPlatform extends ICollisionObstacle
{
	boolean isShifting				();
	boolean hasAttached				(Warrior aTank);
}
