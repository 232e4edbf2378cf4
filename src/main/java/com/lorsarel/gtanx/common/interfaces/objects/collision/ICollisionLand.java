/*
 * Marker type for land in collisions; it adds nothing to ICollisionObject.
 */
package com.lorsarel.gtanx.common.interfaces.objects.collision;

public interface ICollisionLand extends ICollisionObject
{
}
