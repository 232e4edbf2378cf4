/*
 * Base window with a public size, used by subclasses in this package. Its cursor check relies on
 * contains, which here returns false, so no touch hits unless a subclass overrides contains.
 */
package com.lorsarel.gtanx.common.ui.windows;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.ui.UIWindow;

abstract class UIAbstractWindow extends UIWindow
{

	public int Width;
	public int Height;
	
	UIAbstractWindow(int newWidth, int newHeight)
	{
		this.Width = newWidth;
		this.Height = newHeight;
	}

	@Override
	public boolean checkAction(GameCursor touch)
	{
		return this.contains(touch.X, touch.Y);
	}	
	
	@Override
	public boolean contains(int x, int y)
	{
		return false;
	}
}
