/*
 * Plain container whose only addition is to pass itself to the renderer at the given position.
 */
package com.lorsarel.gtanx.common.ui.containers;

import com.lorsarel.gtanx.renderer.UIWindowRenderer;

public class UISpecialContainer extends UIContainer
{
	public UISpecialContainer(int width, int height)
	{
		super(width, height);
	}

	public void callRenderer(UIWindowRenderer renderer, int x, int y)
	{
		renderer.draw(this, x, y);
	}
}
