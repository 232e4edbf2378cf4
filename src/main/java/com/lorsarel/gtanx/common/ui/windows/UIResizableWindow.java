/*
 * Frame window that is never flipped and carries a resize position and a vertical resize amount
 * for its renderer overload.
 */
package com.lorsarel.gtanx.common.ui.windows;

import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLFrame;

public class UIResizableWindow extends UIFrameWindow
{

	public int ResizablePos;
	public int VerticalResize;

	public UIResizableWindow(GLFrame newFrame, int newResizablePos, int newVerticalResize)
	{
		super(newFrame, false);
		
		this.ResizablePos = newResizablePos;
		this.VerticalResize = newVerticalResize;
	}
	
	@Override
	public void callRenderer(UIWindowRenderer renderer, int newX, int newY)
	{
		renderer.draw(this, newX, newY);
	}
}
