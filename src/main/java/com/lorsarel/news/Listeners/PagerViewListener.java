package com.lorsarel.news.Listeners;

import com.lorsarel.news.Listeners.Interfaces.IPagerListener;

/**
 * Default no-op listener. Subclasses override only the paging direction they need.
 */
public class PagerViewListener implements IPagerListener {
	@Override
	public void onPrev() {
		// nop
		// this is simple blank implementation of the IPagerListener interface
	}
	
	@Override
	public void onNext() {
		// nop
		// this is simple blank implementation of the IPagerListener interface
	}
}
