/*
 * Adapts a single-method release listener to IUIButtonListener: onDown is ignored and onUp is
 * forwarded.
 */
package com.lorsarel.gtanx.common.ui.sub;

import com.lorsarel.gtanx.common.interfaces.ui.IUIButtonListener;

public class UIButtonListener implements IUIButtonListener {
	private IUISimpleButtonListener listener;
	
	public UIButtonListener(IUISimpleButtonListener listener) {
		this.listener = listener;
	}
	
	public void onDown(int cursorID) {
	}

	public void onUp() {
		// The wrapped listener must not be null, since the constructor does not check it.
		listener.onUp();
	}
	
	// simple listener for window buttons
	public interface IUISimpleButtonListener {
		public void onUp();
	}
}
