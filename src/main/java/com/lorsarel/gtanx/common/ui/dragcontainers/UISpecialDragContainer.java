/*
 * Plain drag container base whose renderer call ignores the given x and y. It draws the container
 * at the negated, rounded Offset horizontally and 0 vertically.
 */
package com.lorsarel.gtanx.common.ui.dragcontainers;

import com.lorsarel.gtanx.common.ui.dragcontainers.slots.IUIDragSlot;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.mathutil.MathNative;

public abstract class UISpecialDragContainer extends UIDragContainer {
		
		public UISpecialDragContainer(int maxOffset, IUIDragSlot[] slots, short[] dots,
				IDragContainerListener containerListener) {
			super(maxOffset, slots, dots, containerListener);
		}
		
		@Override
		public void callRenderer(UIWindowRenderer renderer, int x, int y) {
			renderer.draw(this, -MathNative.round(this.Offset), 0);
		}
}
