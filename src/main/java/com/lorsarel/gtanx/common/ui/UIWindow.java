/*
 * Base class for UI windows, holding position, modal, visible and enabled flags, an optional
 * conceal engine and an optional exit listener. Position has two parts: baseX and baseY are the
 * rest position, while X and Y are where the window is drawn, which conceal shifts offset from the
 * base. Subclasses supply rendering, hit testing and action handling.
 */
package com.lorsarel.gtanx.common.ui;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.data.GameOptions;
import com.lorsarel.gtanx.common.ui.engines.ConcealEngine;
import com.lorsarel.gtanx.common.ui.listeners.IExitListener;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;

abstract public class UIWindow
{
	public int Id;
	public boolean IsModal = false, IsVisible = true, IsEnabled = true;
	public int X, Y;
	protected int baseX, baseY;
	private ConcealEngine concealEngine;
	private IExitListener exitListener;

	public abstract void callRenderer(UIWindowRenderer uiRenderer, int rx, int ry);

	public abstract boolean checkAction(GameCursor touch);

	public final void setId(int id)
	{
		this.Id = id;
	}

	public void place(int x, int y)
	{
		// Sets both the rest and drawn positions, which drops any current conceal shift.
		this.baseX = X = x;
		this.baseY = Y = y;
	}

	/**
	 * Moves the rest and drawn positions together, so any conceal offset is kept.
	 */
	public void move(int x, int y)
	{
		this.X += x;
		this.Y += y;
		this.baseX += x;
		this.baseY += y;
	}

	public abstract boolean contains(int x, int y);

	public void makeModal()
	{
		IsModal = true;
	}

	public void unmakeModal()
	{
		IsModal = false;
	}

	public boolean isEnabled()
	{
		boolean res = true;
		// A concealed window reports disabled, whatever IsEnabled holds.
		if (concealEngine != null && concealEngine.IsConcealed)
		{
			res = false;
		}
		else
		{
			res = IsEnabled;
		}
		return res;
	}

	/**
	 * Marks an active press that lands inside the window as processed and returns true; otherwise
	 * returns false.
	 */
	public final boolean checkDisabled(GameCursor touch)
	{
		boolean consumed = false;

		if (touch.IsActive)
		{
			if (touch.IsDown && contains(touch.X, touch.Y))
			{
				touch.process();
				consumed = true;
			}
		}

		return consumed;
	}

	public void setVisible(boolean visible)
	{
		if (IsVisible != visible)
		{
			IsVisible = visible;
		}
	}

	public final void makeConcealShift(int tx, int ty)
	{
		// The offset is always applied to the rest position, not added to the current one.
		X = baseX + tx;
		Y = baseY + ty;
	}

	public void enable(boolean enable)
	{
		if (IsEnabled != enable)
		{
			IsEnabled = enable;
		}
	}

	public final void prepareConcealEngine(int from, int to)
	{
		// Duration comes from GameOptions ConcealTime; from and to are passed to ConcealEngine
		// unchanged.
		int ms = GameOptions.Instance.ConcealTime;
		this.concealEngine = new ConcealEngine(this, from, to, ms);
	}

	public void refresh()
	{
	}

	public boolean isConcealable()
	{
		return concealEngine != null;
	}

	/**
	 * Needs prepareConcealEngine first; with no engine the call throws NullPointerException, so
	 * check isConcealable beforehand.
	 */
	public boolean conceal(int ms)
	{
		return concealEngine.conceal(ms);
	}

	public boolean unconceal(int ms)
	{
		return concealEngine.unconceal(ms);
	}

	public final void makeConcealed()
	{
		concealEngine.makeConcealed();
	}

	public final void setExitListener(IExitListener exitListener)
	{
		this.exitListener = exitListener;
	}

	public final boolean reactOnExit()
	{
		// Returns whether a listener was present to handle the exit.
		boolean res = false;
		if (exitListener != null)
		{
			exitListener.onExit();
			res = true;
		}
		return res;
	}

	public void recycle()
	{
		// Drops the conceal engine, so isConcealable becomes false and conceal calls need a new
		// prepareConcealEngine.
		concealEngine = null;
	}
}
