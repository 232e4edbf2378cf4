/*
 * Full-screen container that moves horizontally with a drag container's scroll offset. Touches are
 * shifted by the rounded offset before its children are checked, and it is drawn at minus that
 * offset. The offset is read on every call, so it follows scrolling without keeping any state of
 * its own.
 */
package com.lorsarel.gtanx.common.ui.containers;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.controls.Screen;
import com.lorsarel.gtanx.common.ui.dragcontainers.UIDragContainer;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.mathutil.MathNative;

public class UISubTankContainer extends UISpecialContainer
{
	private UIDragContainer mainContainer;

	public UISubTankContainer(UIDragContainer mainContainer)
	{
		super(Screen.Width, Screen.Height);
		this.mainContainer = mainContainer;
	}

	@Override
	public boolean contains(int x, int y)
	{
		return true;
	}

	@Override
	public boolean checkAction(GameCursor touch)
	{
		// Shift the touch by the scroll offset of the main container while checking children
		int offset = MathNative.round(mainContainer.Offset);
		touch.X += offset;
		boolean res = super.checkAction(touch);
		// X is restored so the cursor is unchanged for whatever checks it next.
		touch.X -= offset;
		return res;
	}

	@Override
	public void callRenderer(UIWindowRenderer renderer, int x, int y)
	{
		// The x and y passed in are ignored; the draw position comes only from the offset, with y
		// fixed at 0.
		renderer.draw(this, -MathNative.round(mainContainer.Offset), 0);
	}
}
