/*
 * Buys one of three crystal packs through BillingService and credits crystals when a purchase
 * completes. selectBillingItem maps indexes 0 to 2 to "crystals.pack.1" to "crystals.pack.3". Each
 * call then creates a new observer and service, registers the observer with ResponseHandler, and
 * either requests the purchase or reports a failure. stopBilling unregisters the observer and
 * unbinds the service. Failures become dialog ids 1 and 2, posted to the handler so that
 * activity.showDialog runs on the handler's thread.
 */
package com.lorsarel.gtanx.device.social;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.lorsarel.billinggoogle.BillingServiceBase;
import com.lorsarel.billinggoogle.IBillingOperator;
import com.lorsarel.billinggoogle.ResponseHandler;
import com.lorsarel.billinggoogle.TanxPurchaseObserver;
import com.lorsarel.billinggoogle.requests.IPurchaseCompleted;
import com.lorsarel.gtanx.common.data.PlatformBuild;
import com.lorsarel.gtanx.common.loaders.social.BillingSystem;
import com.cytafen.activity.DeviceResourceStorageController;
import com.cytafen.ironcrusade.BillingService;

public class GoogleBillingDevice extends BillingSystem implements IBillingOperator, IPurchaseCompleted {
    private static final String TAG = "GoogleBilling";
    private static final String ITEMS_ID = "crystals.pack.";
    private Activity activity;
    private TanxPurchaseObserver purchaseObserver;
    private BillingServiceBase billingService;

    private Handler handler;


    public GoogleBillingDevice(Activity activity) {
        this.activity = activity;

        handler = new Handler();
    }


    @Override
    public void selectBillingItem(int billingId) {
        String itemID = null;

        // Any other index leaves itemID null, so the method returns before any observer or service
        // is created.
        switch (billingId) {
            case 0: itemID = ITEMS_ID + 1; break;   // crystals
            case 1: itemID = ITEMS_ID + 2; break;   // crystals
            case 2: itemID = ITEMS_ID + 3; break;   // crystals
        }
        if (itemID == null) {
            return;
        }

        // Replaces the observer and service fields set by any earlier call.
        this.purchaseObserver = new TanxPurchaseObserver(activity, handler, this);
        this.billingService = new BillingService();
        this.billingService.setContext(activity);

        ResponseHandler.register(this.purchaseObserver);
        // Billing that is not supported shows dialog 1; a purchase request that returns false
        // shows dialog 2.
        if (!this.billingService.checkBillingSupported()) {
            showDialog(1);
        } else {
            Log.d(TAG, "buying: " + itemID);
            // billingId goes along with the item id; onPurchased indexes the crystal list with the
            // purchase type id it receives.
            if (!this.billingService.requestPurchase(billingId, itemID, null, this)) {
                showDialog(2);
            }
        }
    }

    @Override
    public void stopBilling() {
        // Unregister the service
        if (this.purchaseObserver != null) {
            // The field is cleared first, and then the registration in ResponseHandler is removed.
            this.purchaseObserver = null;
            ResponseHandler.unregister();
        }
        // Unbind from the service
        if (this.billingService != null) {
            this.billingService.unbind();
            this.billingService = null;
        }
    }


    // IBillingOperator

    @Override
    public void onBillingSupported(boolean supported) {
        // A negative support report uses dialog 2, the same as a failed purchase request.
        if (!supported) {
            showDialog(2);
        }
    }

    @Override
    public void onPurchased(int purchaseTypeId) {
        // purchaseTypeId must be a valid index into the crystal list.
        DeviceResourceStorageController.buyCrystals(PlatformBuild.getCrystalsList()[purchaseTypeId]);
    }


    /**
     * Carries one dialog id into the task posted to the handler.
     */
    class DialogRunnable implements Runnable {
        private int id;

        DialogRunnable(int id) {
            this.id = id;
        }

        @Override
        public void run() {
            // Exceptions from showDialog are printed and dropped, so they do not escape on the
            // handler's thread.
            try {
                activity.showDialog(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showDialog(int id) {
        handler.post(new DialogRunnable(id));
    }
}
