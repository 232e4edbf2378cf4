/*
 * Display-only shade that draws a subimage at a fixed width and height and ignores touches.
 */
package com.lorsarel.gtanx.common.ui.windows;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLSubimage;

public class UIGarageShade extends UIWindow
{

	public GLSubimage Subimage;
	public int Width;
	public int Height;

	public UIGarageShade(GLSubimage newSubimage, int newWidth, int newHeight)
	{
		this.Subimage = newSubimage;
		this.Width = newWidth;
		this.Height = newHeight;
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
		// The x and y passed in are not forwarded to the renderer.
		renderer.draw( this );
	}
}
