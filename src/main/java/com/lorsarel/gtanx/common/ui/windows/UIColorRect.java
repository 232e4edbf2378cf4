/*
 * Display-only window that wraps a colored rectangle for the renderer and never reacts to touches.
 */
package com.lorsarel.gtanx.common.ui.windows;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.common.ui.sub.ColorRectangleS;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;

public class UIColorRect extends UIWindow
{
	public ColorRectangleS DrawRec;
	
	public UIColorRect(ColorRectangleS newDrawRect)
	{
		this.DrawRec = newDrawRect;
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
		// The x and y given here are not passed on, so only the rectangle itself sets the
		// position.
		renderer.draw(this);
	}
}
