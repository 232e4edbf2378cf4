/*
 * Frame window that is never flipped and carries an explicit width and height for its renderer
 * overload.
 */
package com.lorsarel.gtanx.common.ui.windows;

import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLFrame;

public class UIStretchedFrameWindow extends UIFrameWindow
{

	public int Width;
	public int Height;

	public UIStretchedFrameWindow(int newWidth, int newHeight, GLFrame newFrame)
	{
		super(newFrame, false);
		
		this.Width = newWidth;
		this.Height = newHeight;
	}
	
	@Override
	public void callRenderer(UIWindowRenderer renderer, int newX, int newY)
	{
		renderer.draw(this, newX, newY);
	}
}
