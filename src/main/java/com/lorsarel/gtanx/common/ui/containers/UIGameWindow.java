/*
 * Root container that claims every screen point, so each cursor in the active scene's action list
 * is offered to its children on update. The other methods act on all child windows, a run of ids
 * or the modal window. Conceal and unconceal steps take a time delta and AND together each
 * window's result, so the returned flag is true only when every window involved returned true.
 * Modal windows are removed one by one until ModalPos is negative, and rendering passes this
 * window itself to UIWindowRenderer.
 */
package com.lorsarel.gtanx.common.ui.containers;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;

public class UIGameWindow extends UIContainer
{
	public UIGameWindow(int width, int height)
	{
		super(width, height);
	}

	@Override
	public boolean contains(int x, int y)
	{
		// Answers true whatever the point is, so any cursor position reaches the children
		// regardless of this window's size.
		return true;
	}

	public final void update()
	{
		for (GameCursor touch : SceneManager.ActiveTouch.ActionsCursors)
		{
			// IsDown is read before checkAction runs; the cursor is taken only when it was down
			// and some child handled it.
			boolean isDown = touch.IsDown;
			boolean isProcessed = checkAction(touch);
			if (isDown && isProcessed)
				touch.takeCursor();
			// IsProcessed is written for every cursor, down or not, with whether a child handled
			// it.
			touch.IsProcessed = isProcessed;
		}
	}

	public final boolean concealWindows(int dt)
	{
		// Starting at true means an empty list, or no visible concealable window, reports done; &=
		// still calls conceal on every window after one returns false, so all of them advance in
		// the same step.
		boolean isConcealed = true;
		ArrayList<UIWindow> windows = Windows;
		int size = windows.size();
		for(int i = 0; i < size; ++i)
		{
			UIWindow window = windows.get(i);
			if(window.IsVisible && window.isConcealable())
				isConcealed &= window.conceal(dt);
		}
		return isConcealed;
	}

	public final boolean concealWindowsFrom(int fromId,int dt)
	{
		boolean isConcealed = true;
		int id = fromId;
		// Walks consecutive ids from fromId and stops at the first id for which getWindow returns
		// null, so a gap ends the walk; unlike concealWindows, visibility is not checked here.
		while(true)
		{
			UIWindow window = getWindow(id);
			if (window == null)
				break;
			if (window.isConcealable())
				isConcealed &= window.conceal(dt);
			id++;
		}
		return isConcealed;
	}

	public final boolean concealModalWindow(int dt)
	{
		boolean isConcealed = true;
		int pos = ModalPos;
		// A negative ModalPos means there is no modal window, and the result stays true; the modal
		// window is concealed without asking isConcealable.
		if (pos >= 0)
		{
			UIWindow window = getModalWindow(); 
			isConcealed = window.conceal(dt); 
		}
		return isConcealed;
	}

	public final boolean concealWindow(int id,int dt)
	{
		// The id must name an existing window, since the result is used without a null check.
		UIWindow window = getWindow(id);
		return window.conceal(dt);
	}

	public final void makeInvisible(int id)
	{
		UIWindow window = getWindow(id);
		window.setVisible(false);
	}

	public final boolean unconcealWindows(int dt)
	{
		boolean isSuccefull = true;
		ArrayList<UIWindow> windows = Windows;
		int size = windows.size();
		for(int i = 0; i < size; ++i)
		{
			UIWindow window = windows.get(i);
			if(window.IsVisible && window.isConcealable())
				isSuccefull &= window.unconceal(dt);
		}
		return isSuccefull;
	}

	public final void removeModalWindows()
	{
		int pos;
		while (true)
		{
			// ModalPos is read again after each removal, and the loop repeats until it is
			// negative.
			pos = ModalPos;
			if (pos < 0)
				break;
			removeWindowAtPos(pos);
		}
	}

	public final void removeWindowsFromId(int id)
	{
		TreeMap<Integer, Integer> hashWindows = this.hashWindows;
		Set<Integer> keys = hashWindows.keySet();
		// Matching keys are collected first and removed afterwards, so the key set is not walked
		// while windows are being removed; e.g. keys 3, 5 and 8 with id 5 remove 5 and 8.
		Integer[] forRemoving = new Integer[keys.size()];
		int size = 0;
		Integer idInt = id;
		for (Integer key : keys)
		{
			if (key >= idInt)
				forRemoving[size++] = key;
		}
		for (int i = 0; i < size; ++i)
			removeWindow(forRemoving[i]);
	}

	public void enable(boolean enable)
	{
		ArrayList<UIWindow> windows = Windows;
		int size = windows.size();
		for(int i = 0; i < size; ++i)
		{
			UIWindow window = windows.get(i);
			window.enable(enable);
		}
	}

	@Override
	public final void refresh()
	{
		ArrayList<UIWindow> windows = Windows;
		// Walks the list from the last window to the first.
		int size = windows.size() - 1;
		for(int i = size; i >= 0; --i)
		{
			UIWindow win = windows.get(i);
			win.refresh();
		}
	}

	@Override
	public void callRenderer(UIWindowRenderer renderer, int x, int y)
	{
		renderer.draw(this, x, y);
	}
}
