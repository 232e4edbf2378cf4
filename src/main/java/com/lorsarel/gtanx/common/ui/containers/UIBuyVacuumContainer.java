/*
 * Confirmation panel for a purchase paid in crystals. It shows the current crystal balance and one
 * of two prompts, depending on whether the balance covers the price. The check runs in initialize
 * and again on every refresh, so the panel follows balance changes.
 */
package com.lorsarel.gtanx.common.ui.containers;

import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.ui.labels.UILabelText;
import com.lorsarel.gtanx.common.ui.labels.UISplitTextId;
import com.lorsarel.gtanx.common.ui.sub.ColorRectangleS;

public class UIBuyVacuumContainer extends UITextObjectContainer {
	
	private UISplitTextId text;
	private UILabelText money;
	private int confirmTextId;
	private int price;

	public UIBuyVacuumContainer(ColorRectangleS[] drawRect, int width, int height) {
		super(drawRect, width, height);
	}
	
	public final void initialize(UISplitTextId text,UILabelText money, int confirmTextId, int price) {
		this.text = text;
		this.money = money;
		this.confirmTextId = confirmTextId;
		this.price = price;
		
		init_internal();
		
	}

	/**
	 * A balance equal to the price counts as enough. Any lower balance shows text id 153 instead
	 * of the confirm text.
	 */
	private void init_internal() {
		boolean isEnough = ResourceStorageController.getCrystals() >= price;
		text.changeText(isEnough ? confirmTextId : 153);
		money.changeText(Integer.toString(ResourceStorageController.getCrystals()));
	}
	/**
	 * Texts are updated before the base refresh so that the refresh already sees the new values.
	 */
	@Override
	public void refresh() {
		init_internal();
		super.refresh();
	}
}
