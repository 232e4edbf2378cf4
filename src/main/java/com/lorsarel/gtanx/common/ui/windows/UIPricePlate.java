/*
 * Display-only price tag whose value comes from a holder at each initialize call. It shows only
 * when that value is positive, and it rebuilds its label text only when the value has changed. It
 * ignores touches.
 */
package com.lorsarel.gtanx.common.ui.windows;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.common.ui.labels.UILabelText;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLFrame;

public class UIPricePlate extends UIWindow
{
	
	public interface IPriceHolder
	{
		int getPrice();
	}
	
	public GLFrame Frame;
	public UILabelText Label;
	/**
	 * Set to -1 so the first positive price always differs from it and sets the label.
	 */
	private int lastPrice = -1;
	private IPriceHolder holder;
	public boolean NeedsRefresh;

	public UIPricePlate(IPriceHolder newHolder, GLFrame newFrame, UILabelText newLabel)
	{
		this.holder = newHolder;
		this.Frame = newFrame;
		this.Label = newLabel;
	}

	public final void initialize()
	{
		// Set every time initialize runs, whether or not the price changed.
		this.NeedsRefresh = true;

		int price = holder.getPrice();
		final boolean betterPrice = price > 0;
		// Zero or negative prices hide the plate and leave lastPrice and the label untouched.
		this.setVisible( betterPrice );
		
		if (betterPrice)
		{
			boolean shouldUpdate = price != this.lastPrice;
			if (shouldUpdate)
			{
				this.lastPrice = price;
				this.Label.changeText( Integer.toString( price ) );
			}
		}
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
