/*
 * Receives the id of the slot chosen in a drag container, as passed on by
 * UIDragContainer.selectSlot.
 */
package com.lorsarel.gtanx.common.ui.dragcontainers;

public interface IDragContainerListener {

	void onSlotSelected(int id);
	
}
