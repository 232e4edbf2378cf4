/*
 * A caption whose visibility changes make another text container redraw. It draws from the one
 * given rectangle at zero size and starts with no refresh pending.
 */
package com.lorsarel.gtanx.common.ui.containers;

import com.lorsarel.gtanx.common.ui.sub.ColorRectangleS;

public class UIGarageCaption extends UITextObjectContainer {
	
	private UITextObjectContainer container;
	
	public UIGarageCaption(ColorRectangleS drawRec, UITextObjectContainer container) {
		super(new ColorRectangleS[]{ drawRec }, 0, 0);
		
		this.container = container;
		NeedsRefresh = false;
	}
	
	@Override
	public void setVisible(boolean isVisible) {
		super.setVisible(isVisible);
		// The linked container is flagged on every call, even if the visibility did not actually
		// change.
		container.NeedsRefresh = true;
	}
}
