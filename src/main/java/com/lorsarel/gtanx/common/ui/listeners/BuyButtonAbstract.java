/*
 * Base listener for a buy button. A press opens a buy window showing the upgrade price, and a
 * confirmed upgrade runs the subclass purchase and puts the returned price on the button.
 * Subclasses supply the current price and the purchase step.
 */
package com.lorsarel.gtanx.common.ui.listeners;

import com.lorsarel.gtanx.common.interfaces.ui.IUIButtonListener;
import com.lorsarel.gtanx.common.interfaces.ui.IUIUpgradeListener;
import com.lorsarel.gtanx.common.ui.UIFactoryMenu;
import com.lorsarel.gtanx.common.ui.buttons.UIBuyButton;
import com.lorsarel.gtanx.common.ui.custom.UIUpdateHolder;
import com.lorsarel.gtanx.common.ui.helpers.UITextHelper;

public abstract class BuyButtonAbstract implements IUIButtonListener, IUIUpgradeListener {

    protected UIBuyButton upgradeButton;
    private UIUpdateHolder updateHolder;

    protected BuyButtonAbstract(UIUpdateHolder updateHolder) {
        this.updateHolder = updateHolder;
    }

    public final void setUpgradeButton(UIBuyButton button) {
        upgradeButton = button;
        // Refreshes the button at once, so it shows the current state before any press.
        button.refresh();
    }

    @Override
    public void onDown(int col) { }

    @Override
    public void onUp() {
        final char[] text = UITextHelper.getCharArray(115);
        UIFactoryMenu.showBuyWindow(updateHolder, this, 54, text, getUpgradePrice());
    }

    @Override
    public void onUpgrade() {
        // The value returned by onBought becomes the button's new price, so setUpgradeButton must
        // have run before a purchase.
        int price = onBought();
        upgradeButton.setPrice(price);
    }

    public abstract int getUpgradePrice();

    protected abstract int onBought();
}
