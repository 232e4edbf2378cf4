/*
 * An underground custom object with no extra fields that reports TYPE_UNDERGROUND.
 */
package com.lorsarel.gtanx.common.loaders.levels.gameobjects;

public class GameObjectUnderground extends GameObjectCustom
{

	@Override
	public int getType()
	{
		return TYPE_UNDERGROUND;
	}
}
