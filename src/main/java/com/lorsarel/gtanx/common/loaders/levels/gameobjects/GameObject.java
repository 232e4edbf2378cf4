/*
 * Base type for level objects. Each subclass reports one TYPE_ code through getType, and
 * initialize sets the shared Visual id. Callers can switch on getType instead of checking classes.
 * Codes are not unique per class: both bonus classes return TYPE_BONUS.
 */
package com.lorsarel.gtanx.common.loaders.levels.gameobjects;

public abstract class GameObject
{
	public static final int TYPE_UNDERGROUND = 0;
	public static final int TYPE_UNDERGROUND_BONUS = 1; 
	public static final int TYPE_BONUS = 2;
	public static final int TYPE_MINE = 3;
	public static final int TYPE_BACKGROUND = 4;
	public static final int TYPE_GROUP_BACK = 5;
	public static final int TYPE_PLATFORM = 6;
	public static final int TYPE_TELEPORT = 7;
	public static final int TYPE_EGG = 8;
	public static final int TYPE_BOSS = 9;
	public static final int TYPE_CRYSTAL = 10;
	public static final int TYPE_BACK_EFFECT = 11;
	public static final int TYPE_PANEL = 12;
	
	public int Visual;
	
	public void initialize(int visual)
	{
		Visual = visual;
	}
	
	public abstract int getType();
}
