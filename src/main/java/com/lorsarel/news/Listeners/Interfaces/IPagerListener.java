/*
 * Callback pair for a pager's previous and next navigation, both taking no arguments.
 */
package com.lorsarel.news.Listeners.Interfaces;

public interface IPagerListener {
	// abstract
	public void onPrev();
	public void onNext();
}
