/*
 * Label bound to a string id that routes its drawing through the window renderer.
 */
package com.lorsarel.gtanx.common.ui.labels;

import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.text.IFont;

public class UILabelIdBuy extends UILabelId {
	public UILabelIdBuy(IFont textFnt, int stringId, int charactersForEachWidth) {
		super(textFnt, stringId, charactersForEachWidth);
	}

	@Override
	public void callRenderer(UIWindowRenderer renderer, int x1, int y1) {
		renderer.draw(this, x1, y1);
	}
}
