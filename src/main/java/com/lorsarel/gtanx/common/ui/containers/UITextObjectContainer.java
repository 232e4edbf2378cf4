/*
 * Container for text-bearing windows that flags when its text needs redrawing instead of redrawing
 * itself. refresh, and any real visibility change, set NeedsRefresh, and the renderer it passes
 * itself to can read that flag along with DrawRecs and TextWindows. Touches reach visible children
 * from the last added to the first, in the container's local coordinates.
 */
package com.lorsarel.gtanx.common.ui.containers;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.common.ui.sub.ColorRectangleS;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;

import java.util.ArrayList;

public class UITextObjectContainer extends UIContainer
{
	public boolean SkipTextErase;
	public boolean NeedsRefresh;
	/**
	 * place walks this array, so it must be non-null whenever place runs.
	 */
	public ColorRectangleS[] DrawRecs;
	public ArrayList<UIWindow> TextWindows = new ArrayList<UIWindow>();

	public UITextObjectContainer(ColorRectangleS[] drawRect, int width, int height)
	{
		super(width,height); 
		DrawRecs = drawRect; 
		NeedsRefresh = true;
	}

	@Override
	public void place(int x, int y)
	{
		for (ColorRectangleS rec : DrawRecs)
			rec.move(x, y);
		super.place(x, y);
	}

	public final void addTextLabel(UIWindow window)
	{
		TextWindows.add(window);
	}

	@Override
	public boolean contains(int x, int y)
	{
		return true;
	}

	@Override
	public boolean checkAction(GameCursor touch)
	{
		int x = touch.X;
		int y = touch.Y;

		boolean contains = contains(x, y);
		// lastStatus remembers whether the previous touch was inside, so a touch that has just
		// left still reaches the children once; since contains here returns true, this matters
		// only when contains is overridden.
		boolean lastStatus = this.lastStatus;
		this.lastStatus = contains;

		if (!contains && !lastStatus)
			return false;

		// Coordinates are made relative to this container for the children and restored below;
		// e.g. a touch at x 300 with X at 100 reaches the children as 200.
		touch.X -= X;
		touch.Y -= Y;

		boolean result = false;
		ArrayList<UIWindow> windows = Windows;
		int size = windows.size();
		// The window added last is asked first, and the first window that handles the touch stops
		// the loop.
		for (int i = size - 1; i >= 0; --i)
		{
			UIWindow window = windows.get(i);
			if (window.IsVisible)
			{
				if ((result = window.checkAction(touch)))
					break;
			}
		}

		touch.X = x;
		touch.Y = y;

		return result;
	}

	@Override
	public void setVisible(boolean isVisible)
	{
		// A redraw is flagged only when visibility actually changes.
		if (isVisible != IsVisible)
			refresh();
		super.setVisible(isVisible);
	}

	@Override
	public void refresh()
	{
		NeedsRefresh = true;
	}

	@Override
	public void callRenderer(UIWindowRenderer renderer, int x, int y)
	{
		renderer.draw(this, x, y);
	}

	public final void skipTextErase()
	{
		SkipTextErase = true;
	}
}
