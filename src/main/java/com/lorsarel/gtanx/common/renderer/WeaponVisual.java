/*
 * Holds the icon index shown for a weapon.
 */
package com.lorsarel.gtanx.common.renderer;

public class WeaponVisual
{
	public int Icon;

	public WeaponVisual(int icon)
	{
		Icon = icon;
	}
}
