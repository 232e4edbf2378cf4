/*
 * Frame window with a draw scale. The flip constructor fixes the scale at 1, and the scale
 * constructor fixes flip to false.
 */
package com.lorsarel.gtanx.common.ui.windows;

import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLFrame;

public class UISpecialFrameWindow extends UIFrameWindow
{

	public float Scale;

	public UISpecialFrameWindow(GLFrame newFrame, boolean newFlip)
	{
		super(newFrame, newFlip);
		this.Scale = 1;
	}

	public UISpecialFrameWindow(GLFrame newFrame, float newScale)
	{
		super(newFrame, false);
		
		this.Scale = newScale;
	}
	
	@Override
	public void callRenderer(UIWindowRenderer renderer, int newX, int newY)
	{
		renderer.draw(this, newX, newY);
	}
}
