/*
 * Marks a text container for refresh whenever its text changes, and lets an animations holder be
 * attached and re-initialized. The holder is initialized once when attached and again after every
 * refresh. Both steps are null-guarded, so refresh works before any holder has been set.
 */
package com.lorsarel.gtanx.common.ui.containers;

import com.lorsarel.gtanx.common.interfaces.listeners.ITextChangedListener;
import com.lorsarel.gtanx.common.ui.custom.UpgradeAnimationsHolder;
import com.lorsarel.gtanx.common.ui.sub.ColorRectangleS;

public final class UIBriefingContainer extends UITextObjectContainer implements ITextChangedListener {

	private UpgradeAnimationsHolder uah;
	
	public UIBriefingContainer(ColorRectangleS[] drawRect, int width, int height) {
		super(drawRect, width, height);
	}
	
	@Override
	public void onTextChanged() {
		// Only flags the container here; the redraw itself happens on a later refresh.
		NeedsRefresh = true;
	}
	
	/**
	 * Stores the holder first, because initialize reads the field. It then starts the holder's
	 * animations right away instead of waiting for the next refresh.
	 */
	public final synchronized void setUpgradeAnimations(UpgradeAnimationsHolder uah) {
		this.uah = uah;
		initialize();
	}
	
	private synchronized void initialize() {
		
		if (uah != null) {
			uah.initialize();
		}
	}
	
	@Override
	public void refresh() {
		// The base refresh runs first, and the animations restart after it on every refresh.
		super.refresh();
		initialize();
	}
}
