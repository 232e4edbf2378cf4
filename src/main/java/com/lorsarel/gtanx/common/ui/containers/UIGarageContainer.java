/*
 * Garage container that keeps its objects container public and re-initializes an attached
 * animations holder after each refresh. initialize dereferences the holder without a null check,
 * so setUpgradeAnimations must run before any refresh.
 */
package com.lorsarel.gtanx.common.ui.containers;

import com.lorsarel.gtanx.common.ui.custom.UpgradeAnimationsHolder;
import com.lorsarel.gtanx.common.ui.objects.UIObjectsContainer;
import com.lorsarel.gtanx.common.ui.sub.ColorRectangleS;

public class UIGarageContainer extends UIGarageContainerBase {
	
	public UIObjectsContainer ObjectsContainer;
	private UpgradeAnimationsHolder uah;
	
	public UIGarageContainer(UIObjectsContainer objectsContainer, ColorRectangleS[] fillAreas) {
		super(objectsContainer, fillAreas);
		ObjectsContainer = objectsContainer;
	}
	
	public final void setUpgradeAnimations(UpgradeAnimationsHolder uah) {
		this.uah = uah;
		initialize();
	}
	
	private void initialize() {
		// Flags a redraw as well as restarting the animations, so attaching a holder also
		// refreshes the view.
		NeedsRefresh = true;
		uah.initialize();
	}
	
	@Override
	public void refresh() {
		super.refresh();
		initialize();
	}
}
