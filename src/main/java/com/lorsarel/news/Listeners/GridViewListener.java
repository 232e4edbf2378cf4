package com.lorsarel.news.Listeners;

import com.lorsarel.news.Listeners.Interfaces.IGridViewListener;

/**
 * Default no-op listener. Subclasses override onItemClicked to react to grid taps.
 */
public class GridViewListener implements IGridViewListener {	
	@Override
	public void onItemClicked(int item) {
		// nop
		// this is simple blank implementation of the IGridViewListener interface
	}

}
