/*
 * Defines a warrior control radius of 150 and its square, 150*150 = 22500.
 */
package com.lorsarel.gtanx.common.data;

public abstract class UIData
{
	public static final int WARRIOR_CONTROL_RADIUS = 150;
	public static final int WARRIOR_CONTROL_RADIUS_X2 = WARRIOR_CONTROL_RADIUS*WARRIOR_CONTROL_RADIUS;			//squared radius
}
