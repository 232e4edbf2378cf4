/*
 * Display-only window that draws one sprite frame, optionally flipped, and ignores touches. The
 * resizable, special and stretched windows extend it.
 */
package com.lorsarel.gtanx.common.ui.windows;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLFrame;

public class UIFrameWindow extends UIWindow
{
	public GLFrame Frame;
	public boolean Flip;
	
	public UIFrameWindow(GLFrame newFrame, boolean newFlip)
	{
		this.Frame = newFrame;
		this.Flip = newFlip;
	}
	
	/**
	 * Swaps the frame but keeps the flip flag set at construction.
	 */
	public final void changeFrame(GLFrame newFrame)
	{
		this.Frame = newFrame;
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
