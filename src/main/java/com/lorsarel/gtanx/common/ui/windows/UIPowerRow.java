/*
 * Display-only state for a row of power marks, read by the renderer. It holds subimages for full,
 * empty, upgrade and epic marks and a spacing offset. It ignores touches.
 */
package com.lorsarel.gtanx.common.ui.windows;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.objects.init.TankVisualParam;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLSubimage;

public class UIPowerRow extends UIWindow
{

	public static final int MAX_POWER = 8;
	
	/**
	 * Stays null until changePower is called, so the power values must be supplied before this row
	 * is drawn.
	 */
	public TankVisualParam Param;
	public GLSubimage FullSub;
	public GLSubimage EmptySub;
	public GLSubimage UpgradeSub;
	public GLSubimage EpicSub;
	public int Offset;
	public boolean Epic;
	
	public UIPowerRow(GLSubimage newFullSub, GLSubimage newEmptySub, GLSubimage subUpgrade, GLSubimage epicSub, int newOffset)
	{
		this.FullSub = newFullSub;
		this.EmptySub = newEmptySub;
		this.UpgradeSub = subUpgrade;
		this.EpicSub = epicSub;
		this.Offset = newOffset;
	}
	
	public final void changePower(TankVisualParam newParam, boolean newEpic)
	{
		this.Param = newParam;
		this.Epic = newEpic;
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
