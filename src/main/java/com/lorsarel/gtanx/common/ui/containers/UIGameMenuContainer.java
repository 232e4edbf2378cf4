/*
 * Game menu panel that ignores enable and disable calls, so the panel and its children keep their
 * current enabled state.
 */
package com.lorsarel.gtanx.common.ui.containers;

import com.lorsarel.gtanx.common.ui.sub.ColorRectangleS;

public class UIGameMenuContainer extends UITextObjectContainer {

	public UIGameMenuContainer(int width, int height, ColorRectangleS[] drawAreas) {
		super(drawAreas, width, height);
	}

	/**
	 * The base method is not called, so this container's own state and its children's state stay
	 * as they are.
	 */
	@Override
	public void enable(boolean enable) {
		// Skip disabling
	}

}
