/*
 * Collision object that can test for drowning against a given base line.
 */
package com.lorsarel.gtanx.common.interfaces.objects.collision;

public interface ICollisionObstacle extends ICollisionObject
{
	boolean 				checkDrown				(float aBaseLine);
}
