/*
 * A mine variant with no added fields, so it reports TYPE_MINE.
 */
package com.lorsarel.gtanx.common.loaders.levels.gameobjects;

public class GameObjectStickMine extends GameObjectMine
{
	public GameObjectStickMine(int weapon)
	{
		super(weapon);
	}
}
