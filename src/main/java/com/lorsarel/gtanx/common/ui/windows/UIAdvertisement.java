/*
 * An image button whose hit area is the advertisement subimage's size at the window's X,Y. It
 * forwards a press on it to its listener as a down event with the cursor id, and lets the renderer
 * draw it.
 */
package com.lorsarel.gtanx.common.ui.windows;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.ui.buttons.UIButton;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLSubimage;

public class UIAdvertisement extends UIButton
{
	public GLSubimage Advertisement;

	public UIAdvertisement(GLSubimage advertisement)
	{
		Advertisement = advertisement;
	}
	
	@Override
	public boolean checkAction(GameCursor touch)
	{
		boolean res = super.checkAction(touch);
		if (res && touch.IsDown)
		{
			listener.onDown(touch.Id);
		}
		return res;
	}

	@Override
	protected boolean contains(int x, int y)
	{
		// With no listener set, no point counts as inside. For a 100x50 image at (10,20), x from
		// 10 to 109 and y from 20 to 69 hit.
		return listener != null && y >= Y && y < Y + Advertisement.Height && x >= X && x < X + Advertisement.Width;
	}

	@Override
	public void callRenderer(UIWindowRenderer renderer, int x, int y)
	{
		renderer.draw(this);
	}
}
