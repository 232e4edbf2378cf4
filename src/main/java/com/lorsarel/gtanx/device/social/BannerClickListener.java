/*
 * Adapts a UI button to a BannerClicker: pressing down marks the banner as clicked, and releasing
 * it does nothing.
 */
package com.lorsarel.gtanx.device.social;

import com.lorsarel.gtanx.common.interfaces.ui.IUIButtonListener;

public class BannerClickListener implements IUIButtonListener {

    private BannerClicker clicker;

    public BannerClickListener(BannerClicker clicker) {
        this.clicker = clicker;
    }

    @Override
    public void onDown(int pointerId) {
        clicker.click();
    }

    @Override
    public void onUp() {
    }
}
