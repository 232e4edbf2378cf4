/*
 * Display-only state for an ammo indicator, read by the renderer. It holds frames for full, added
 * and empty states, the current quantity, an extra count and a bullet spacing. It ignores touches.
 */
package com.lorsarel.gtanx.common.ui.windows;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLFrame;

public class UIBulletWindow extends UIWindow
{
	public GLFrame FullFrame;
	public GLFrame AddFrame;
	public GLFrame EmptyFrame;
	/**
	 * Both counts stay 0 until changeQuantity sets them together.
	 */
	public int Quantity;
	public int BulletOffset;
	public int AdditionalCount;

	public UIBulletWindow(GLFrame newFullFrame, GLFrame frameAdd, GLFrame frameEmpty, int newBulletOffset)
	{
		this.FullFrame = newFullFrame;
		this.AddFrame = frameAdd;
		this.EmptyFrame = frameEmpty;
		this.BulletOffset = newBulletOffset;
	}

	public final void changeQuantity(int newQuantity, int newAdditionalCount)
	{
		this.Quantity = newQuantity;
		this.AdditionalCount = newAdditionalCount;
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
