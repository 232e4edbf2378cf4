/*
 * A display-only window that never reports a hit or accepts a cursor action, and only asks the
 * renderer to draw it.
 */
package com.lorsarel.gtanx.common.ui.windows;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;

public class UIGarageStripe extends UIWindow
{
	@Override
	public boolean checkAction(GameCursor cursor)
	{
		return false;
	}

	@Override
	protected boolean contains(int x, int y)
	{
		return false;
	}

	@Override
	public void callRenderer(UIWindowRenderer renderer, int x, int y)
	{
		renderer.draw(this);
	}
}
