/*
 * Purchase callback that throws a RuntimeException for any purchase reported before onClosed; once
 * closed, purchases are ignored.
 */
package com.lorsarel.gtanx.device.social.getjar;

public class PurchaseListener implements IPurchaseUI {

    @Override
    public synchronized void onPurchased(int amount) {

        if (isFinished == false){
            throw new RuntimeException("Not supported");
        }
    }

    @Override
    public synchronized void onClosed() {
        isFinished = true;
    }

    private boolean isFinished=false;
}
