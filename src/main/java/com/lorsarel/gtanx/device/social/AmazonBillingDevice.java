/*
 * Starts crystal purchases through PurchasingManager and credits crystals once a purchase
 * completes. initialize registers an AmazonBillingObserver bound to this object and then asks for
 * the user id. selectBillingItem records each purchase request id against its billing index in
 * buyRequests. onPurchased takes that index back out by request id and credits the matching
 * crystal count. hasBillingProblems shows a message box on the handler's thread.
 */
package com.lorsarel.gtanx.device.social;

import android.content.Context;
import android.os.Handler;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.lorsarel.billingamazon.AmazonBillingObserver;
import com.lorsarel.billingamazon.BillingTroublesMessageBox;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.data.PlatformBuild;
import com.lorsarel.gtanx.common.loaders.social.BillingSystem;
import com.lorsarel.gtanx.statistics.FlurryManager;
import com.cytafen.activity.DeviceResourceStorageController;

import java.util.TreeMap;

public class AmazonBillingDevice extends BillingSystem {

    private static final String ITEM_BASE_ID = "com.cytafen.ironcrusade.crystals.";
    private Context context;
    private Handler handler;
    /**
     * Maps a purchase request id to the billing index it buys; an entry lives from
     * selectBillingItem until onPurchased removes it.
     */
    private TreeMap<String, Integer> buyRequests;

    public AmazonBillingDevice(Context context) {
        this.context = context;

        // A no-argument Handler binds to the constructing thread's Looper, so every post from this
        // class runs on that thread.
        handler = new Handler();
        buyRequests = new TreeMap<String, Integer>();
    }

    @Override
    public void initialize(SceneManager sceneManager) {
        super.initialize(sceneManager);

        // The observer is registered before the user id request is sent, so it is already in place
        // for the response.
        PurchasingManager.registerObserver(new AmazonBillingObserver(context, this));
        PurchasingManager.initiateGetUserIdRequest();
    }

    @Override
    public void selectBillingItem(int billingId) {
        // The item id is the base plus billingId+1, "_" and that index's crystal count; billingId
        // 0 with a count of 100 gives "...crystals.1_100". Any exception, including an index
        // outside the crystal list, is reported and swallowed, and then no request is recorded.
        try {
            // get the requestId by calling the purchase API.
            String requestId = PurchasingManager.initiatePurchaseRequest(ITEM_BASE_ID + (billingId + 1) + "_" + PlatformBuild.getCrystalsList()[billingId]);
            // remember which item this request buys
            buyRequests.put(requestId, billingId);
        } catch (Exception e) {
            FlurryManager.error(e);
            e.printStackTrace();
        }
    }

    @Override
    public void stopBilling() {
    }

    /**
     * Callable from any thread; the box is created on the handler's thread.
     */
    public final void hasBillingProblems() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                BillingTroublesMessageBox.createMessageBox(context);
            }
        };

        handler.post(r);
    }

    public final void onPurchased(String requestId) {
        // requestId must be one recorded by selectBillingItem; removing it means each request
        // credits crystals only once.
        int billingId = buyRequests.remove(requestId);

        DeviceResourceStorageController.buyCrystals(PlatformBuild.getCrystalsList()[billingId]);
    }
}
