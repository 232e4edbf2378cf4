/*
 * A custom-shaped panel with its own flip flag and an engine flag that reports TYPE_PANEL.
 */
package com.lorsarel.gtanx.common.loaders.levels.gameobjects;

public class GameObjectPanel extends GameObjectCustom
{
	public boolean Flip;
	public boolean UseEngine;
	
	public GameObjectPanel(boolean flip, boolean engine)
	{
		Flip = flip;
		UseEngine = engine;
	}

	@Override
	public int getType()
	{
		return TYPE_PANEL;
	}
}
