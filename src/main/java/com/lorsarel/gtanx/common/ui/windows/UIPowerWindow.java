/*
 * Display-only state for a power bar: the current power, a pending increase, a placement frame, a
 * y position and a set of bar positions, all read by the renderer. It ignores touches.
 */
package com.lorsarel.gtanx.common.ui.windows;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLFrame;

public class UIPowerWindow extends UIWindow
{

	public static final int MAX_POWER = 10;
	
	public int PointY;
	public int[] BarPositions;
	public GLFrame PlacementFrame;
	public int Power;
	/**
	 * Power and Increase stay 0 until changePower sets them together.
	 */
	public int Increase;
	
	public UIPowerWindow(GLFrame newPlacementFrame, int newPointY, int[] newBarPositions)
	{
		this.PlacementFrame = newPlacementFrame;
		this.PointY = newPointY;
		this.BarPositions = newBarPositions;
	}

	public final void changePower(int newPower, int newIncrease)
	{
		this.Power = newPower;
		this.Increase = newIncrease;
	}

	@Override
	public boolean checkAction(GameCursor touch)
	{
		return false;
	}

	@Override
	public boolean contains(int x, int y)
	{
		return false;
	}
	
	@Override
	public void callRenderer(UIWindowRenderer renderer, int newX, int newY)
	{
		renderer.draw(this, newX, newY);
	}
}
