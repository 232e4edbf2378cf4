/*
 * A shot that is advanced by update with elapsed seconds as a float.
 */
package com.lorsarel.gtanx.common.interfaces.objects;

public interface ITankShot
{	
	void					update			(float aDeltaInSeconds); 
}
