/*
 * Split, aligned text that routes its drawing through the window renderer.
 */
package com.lorsarel.gtanx.common.ui.labels;

import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.text.IFont;

public class UISplitTextBuy extends UISplitText {
	public UISplitTextBuy(IFont font, int alignWidth) {
		super(font, alignWidth);
	}

	public UISplitTextBuy(char[] textData, int[] rowIndexes, IFont font) {
		super(textData, rowIndexes, font);
	}

	/**
	 * With this typed as the subclass, overload resolution picks the draw method that best fits
	 * it.
	 */
	@Override
	public void callRenderer(UIWindowRenderer renderer, int x1, int y1) {
		renderer.draw(this, x1, y1);
	}
}
