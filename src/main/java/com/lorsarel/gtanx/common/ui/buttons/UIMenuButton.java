/*
 * A frame button that can't be enabled or disabled after construction.
 */
package com.lorsarel.gtanx.common.ui.buttons;

import additional.common.utility.Rectangle;

import com.lorsarel.gtanx.renderer.UIWindowRenderer;

public class UIMenuButton extends UIFrameButton {

	/**
	 * Calls to enable have no effect, so the enabled flag keeps whatever value UIWindow gives it.
	 */
	@Override
	public void enable(boolean enable) {
		/* enabled state is never changed */
	}

	public UIMenuButton(Rectangle rect) {
		super(rect, false);
	}

	@Override
	public void callRenderer(UIWindowRenderer renderer, int offsetX, int offsetY) {
        renderer.draw(this, offsetX, offsetY);
	}
}
