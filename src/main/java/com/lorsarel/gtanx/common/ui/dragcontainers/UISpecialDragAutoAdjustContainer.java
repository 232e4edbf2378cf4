/*
 * Auto-adjusting drag container base whose renderer call ignores the given x and y. It draws the
 * container shifted left by its rounded Offset and at vertical 0.
 */
package com.lorsarel.gtanx.common.ui.dragcontainers;

import com.lorsarel.gtanx.common.ui.dragcontainers.slots.IUIDragAutoSlot;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.mathutil.MathNative;

public abstract class UISpecialDragAutoAdjustContainer extends
		UIDragAutoAdjustContainer {

	protected UISpecialDragAutoAdjustContainer(int startSlot, int maxOffset,
			IUIDragAutoSlot[] slots, short[] dots,
			IDragContainerListener containerListener) {
		super(startSlot, maxOffset, slots, dots, containerListener);
	}

	@Override
	public void callRenderer(UIWindowRenderer renderer, int x, int y) {
		renderer.draw(this, -MathNative.round(this.Offset), 0);
	}
}
