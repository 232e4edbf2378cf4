/*
 * Purchase confirmation panel. initialize supplies an OK button, its label and a multi-line text.
 * show makes the panel visible and marks it for redraw. It enables OK only when the item is
 * affordable, and sets both texts.
 */
package com.lorsarel.gtanx.common.ui.containers;

import com.lorsarel.gtanx.common.ui.buttons.UIButton;
import com.lorsarel.gtanx.common.ui.labels.UILabelId;
import com.lorsarel.gtanx.common.ui.labels.UISplitText;
import com.lorsarel.gtanx.common.ui.sub.ColorRectangleS;

public class UIBuyContainer extends UITextObjectContainer {
	
	private UIButton okButton;
	private UILabelId okLabel;
	private UISplitText splitLabel;

	public UIBuyContainer(ColorRectangleS[] recs, int width, int height) {
		super(recs, width, height);
		// Text erasing is turned off for this container at construction.
		skipTextErase();
	}

	public final void initialize(UIButton okButton, UILabelId okLabel, UISplitText splitLabel) {
		this.okButton = okButton;
		this.okLabel = okLabel;
		this.splitLabel = splitLabel;
	}

	/**
	 * okCode is a text id for the OK label; value is raw text for the split label.
	 */
	public final void show(boolean have, int okCode, char[] value) {
		NeedsRefresh = true;
		IsVisible = true;

		okButton.enable(have);
		okLabel.changeText(okCode);
		splitLabel.changeText(value);
	}
}
