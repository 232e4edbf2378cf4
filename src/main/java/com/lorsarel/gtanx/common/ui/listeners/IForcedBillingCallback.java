/*
 * Callback run when a forced billing scene finishes, so the caller can retry its purchase.
 */
package com.lorsarel.gtanx.common.ui.listeners;

public interface IForcedBillingCallback {
    void onBillingFinished();
}
