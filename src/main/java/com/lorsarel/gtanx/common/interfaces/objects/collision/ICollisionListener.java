/*
 * Receives the physics Contact for a collision, through one overload each for land, obstacle, shot
 * and tank. The overload is picked at compile time.
 */
package com.lorsarel.gtanx.common.interfaces.objects.collision;

import net.garmenia.raw.contacts.Contact;

public interface ICollisionListener 
{
	void			onCollision				(ICollisionLand aLand, Contact aInfo);
	void			onCollision				(ICollisionObstacle aObstacle, Contact aInfo);
	void			onCollision				(ICollisionShot aShot, Contact aInfo);
	void			onCollision				(ICollisionTank aTank, Contact aInfo);
}
