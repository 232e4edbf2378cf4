/*
 * Callback that receives the position of a clicked grid item, as NewsGridView forwards it.
 */
package com.lorsarel.news.Listeners.Interfaces;

public interface IGridViewListener {
	// abstract
	public void onItemClicked(int item);
}
