/*
 * Garage container that can hold one buy button as a child and refreshes it along with itself.
 * Without a button, refresh behaves exactly like the base.
 */
package com.lorsarel.gtanx.common.ui.containers;

import com.lorsarel.gtanx.common.ui.buttons.UIBuyButton;
import com.lorsarel.gtanx.common.ui.objects.UIObjectsContainer;
import com.lorsarel.gtanx.common.ui.sub.ColorRectangleS;

public class UIGarageContainerWithButton extends UIGarageContainerBase {
	
	private UIBuyButton button;
	
	public UIGarageContainerWithButton(UIObjectsContainer objectsContainer, ColorRectangleS[] fillAreas) {
		super(objectsContainer, fillAreas);
	}
	
	@Override
	public void refresh() {
		super.refresh();
		
		if (button != null) {
			button.refresh();
		}
	}
	
	/**
	 * Registers the button as a child window and keeps a reference so refresh can update it.
	 */
	public final void addBuyButton(UIBuyButton button) {
		this.button = button;
		
		addWindow(button);
	}
}
