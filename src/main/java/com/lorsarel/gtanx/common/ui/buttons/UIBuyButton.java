package com.lorsarel.gtanx.common.ui.buttons;

import additional.common.utility.Rectangle;

import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.ui.labels.UILabelId;
import com.lorsarel.gtanx.common.ui.labels.UILabelText;
import com.lorsarel.gtanx.common.ui.listeners.BuyButtonAbstract;

/**
 * Command button whose text comes from a price label and a buy label instead of an icon.
 */
public class UIBuyButton extends UICommandButton {

    private UILabelText priceLabel;
    private UILabelId buyLabel;

    /**
     * Buy button. Shows different labels - price label and "buy" label. Price
     * label can be shown \ dismissed
     * 
     * @param priceLabel
     * @param buyLabel
     * @param r
     */
    public UIBuyButton(UILabelText priceLabel, UILabelId buyLabel, Rectangle r) {
        super(null, r, false);
        this.priceLabel = priceLabel;
        this.buyLabel = buyLabel;
    }

    /**
     * Updates the price from the attached listener
     */
    @Override
    public final void refresh() {
        // The attached listener must be a BuyButtonAbstract. Another type throws
        // ClassCastException, and null fails on the call.
        BuyButtonAbstract buyButtonLogic = (BuyButtonAbstract) listener;
        setPrice(buyButtonLogic.getUpgradePrice());
    }

    public void setPrice(int price) {
        /* update price label text */
        boolean showPrice = price > 0;
        // A price of 0 or less hides the label and keeps its old text. The button is enabled when
        // price is at most the crystal count; price 50 with 40 crystals disables it.
        if (showPrice) {
            priceLabel.changeText(Integer.toString(price));
        }
        priceLabel.setVisible(showPrice);

        /* check enough crystals */
        enable(price <= ResourceStorageController.getCrystals());
    }

    /**
     * Hides the button together with its labels
     */
    public final void hideButton() {
        // Only visibility changes; the enabled state and the listener stay as they are.
        IsVisible = false;
        priceLabel.setVisible(false);
        buyLabel.setVisible(false);
    }

}
