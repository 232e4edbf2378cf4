package com.lorsarel.billinggoogle;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.lorsarel.billinggoogle.requests.RequestPurchase;
import com.lorsarel.billinggoogle.requests.RestoreTransactions;

/**
 * An extension of PurchaseObserver that reports notifications from
 * Android Market in Log entries.
 */
public class TanxPurchaseObserver extends PurchaseObserver {

    private static final String TAG = "TanxPurchaseObserver";

    private IBillingOperator operator;

    /**
     * Create a PurchaseObserver to receive object notifications from the
     * MarketBillingService.
     * 
     * @param activity
     *            An Activity object used to create Dialogs.
     * @param handler
     *            The Handler on which to execute callback methods.
     */
    public TanxPurchaseObserver(Activity activity, Handler handler,
            IBillingOperator operator) {
        super(activity, handler);
        this.operator = operator;
    }

    /**
     * Passes the result of the in-app billing support check to the operator.
     */
    @Override
    public void onBillingSupported(boolean supported) {
        Log.i(TAG, "supported: " + supported);
        operator.onBillingSupported(supported);
    }

    /**
     * Logs the new purchase state of an item.
     */
    @Override
    public void onPurchaseStateChange(final PurchaseState purchaseState,
            final String itemId, int quantity, long purchaseTime,
            String developerPayload) {
        Log.i(TAG, "onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);

        if (developerPayload == null) {
            logProductActivity(itemId, purchaseState.toString());
        } else {
            logProductActivity(itemId, purchaseState + "\n\t" + developerPayload);
        }
    }

    /**
     * If the state is {@link ResponseCode#RESULT_OK}, we know that Android
     * Market was contacted and will be handling the order. The onPurchaseStateChange()
     * method is called when Android Market sends a status update. If the state
     * is anything other than RESULT_OK, we know that Android Market will not be
     * handling the order.
     */
    @Override
    public void onRequestPurchaseResponse(RequestPurchase request,
        ResponseCode responseCode) {
        Log.d(TAG, request.mProductId + ": " + responseCode);
        if (responseCode == ResponseCode.RESULT_OK) {
            Log.i(TAG, "purchase was successfully sent to server");
            logProductActivity(request.mProductId, "sending purchase request");
        } else if (responseCode == ResponseCode.RESULT_USER_CANCELED) {
            Log.i(TAG, "user canceled purchase");
            logProductActivity(request.mProductId, "dismissed purchase dialog");
        } else {
            Log.i(TAG, "purchase failed");
            logProductActivity(request.mProductId, "request purchase returned " + responseCode);
        }
    }

    private void logProductActivity(String product, String activity) {
        System.out.println(product + " - " + activity);
    }

    private void prependLogEntry(CharSequence cs) {
    }

    /**
     * If the state is {@link ResponseCode#RESULT_OK}, then Android Market has
     * sent information about all the previously purchased items using
     * onPurchaseStateChange. Otherwise, Android Market could not send purchase
     * information for some reason.
     * 
     * @see PurchaseObserver#onRestoreTransactionsResponse(RestoreTransactions,
     *      ResponseCode)
     */
    @Override
    public void onRestoreTransactionsResponse(RestoreTransactions request,
            ResponseCode responseCode) {
        if (responseCode == ResponseCode.RESULT_OK) {
            Log.d(TAG, "completed RestoreTransactions request");

            throw new RuntimeException("What is this?");
        } else {
            Log.d(TAG, "RestoreTransactions error: " + responseCode);
        }
    }
}
