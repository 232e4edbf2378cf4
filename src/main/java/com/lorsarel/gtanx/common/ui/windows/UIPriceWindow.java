/*
 * Breaks a price into digit subimages stored as (x, subimage) pairs for the renderer. Digit
 * positions are laid out leftward from the origin. Slots with no digit are marked -1. It ignores
 * touches.
 */
package com.lorsarel.gtanx.common.ui.windows;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLSubimage;

public class UIPriceWindow extends UIWindow
{

	public static final int PRICE_COUNT = 2;
	public static final int PRICE_POSITION_X = 0;
	/**
	 * Offsets inside each pair of PriceSigns: x position first, then subimage index.
	 */
	public static final int PRICE_SUBIMAGE = 1;

	public int[] PriceSigns;
	private int subBase;
	private int dPriceX;
	public GLSubimage[] Subimages;
	
	public UIPriceWindow(int maxPriceSigns, int newDPriceX, int newSubBase, GLSubimage[] newSubimages)
	{
		this.dPriceX = newDPriceX;
		this.subBase = newSubBase;
		this.Subimages = newSubimages;
		// Two ints per digit slot, so maxPriceSigns slots need twice that many entries.
		this.PriceSigns = new int[PRICE_COUNT * maxPriceSigns];
	}
	
	// digits are laid out right to left, starting at x = 0
	public final void changePrice(int newPrice)
	{
		int count = this.PriceSigns.length / PRICE_COUNT;
		int x = 0;
		for(int i = 0; i < count; i++)
		{
			// Slot filling starts at the last pair, so the lowest digit ends up in the final pair.
			// Only the lowest count digits of the price are written.
			int pId = (count - i - 1) * PRICE_COUNT;
			if (newPrice <= 0)
			{
				// Once the price runs out of digits, the remaining slots get -1 as their subimage,
				// and their x values are left as they were. A price of 0 or less marks every slot
				// this way.
				this.PriceSigns[pId + PRICE_SUBIMAGE] = -1;
				continue;
			}
			int divided10 = newPrice % 10;
			newPrice /= 10;
			// Subimage index is subBase plus the digit value.
			int divider = this.subBase + divided10;
			GLSubimage sub = this.Subimages[divider];
			// Example: price 42 in three slots. Slot 2 gets digit 2 at x = -w2. Slot 1 gets digit
			// 4 at x = -w2 - dPriceX - w4. Slot 0 gets -1.
			x -= (int)sub.Width;
			this.PriceSigns[pId + PRICE_POSITION_X] = x;
			this.PriceSigns[pId + PRICE_SUBIMAGE] = divider;
			x -= this.dPriceX;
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
