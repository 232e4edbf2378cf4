/*
 * Sends a purchase request for one product, with an optional developer payload, and launches the
 * returned buy page through ResponseHandler. The returned request id lets BillingRequest store
 * this object as a sent request. When the response code arrives, responseCodeReceived calls the
 * IPurchaseCompleted callback with the caller's item position on RESULT_OK and then passes the
 * code to ResponseHandler.
 */
package com.lorsarel.billinggoogle.requests;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.lorsarel.billinggoogle.BillingServiceBase;
import com.lorsarel.billinggoogle.Consts;
import com.lorsarel.billinggoogle.ResponseCode;
import com.lorsarel.billinggoogle.ResponseHandler;

/**
 * A request to Android Market to purchase an item.
 */
public class RequestPurchase extends BillingRequest {
	private IPurchaseCompleted callback;
	/**
	 * Opaque to this class and only passed back to the callback.
	 */
	private int itemPos;
	
    public final String mProductId;
    public final String mDeveloperPayload;

    /**
     * @param itemId the ID of the item being purchased
     */
    public RequestPurchase(int itemPos, String itemId, String payload, IPurchaseCompleted callback, BillingServiceBase service) {
        super(-1, service);
        this.itemPos = itemPos;
        this.callback = callback;
        mProductId = itemId;
        mDeveloperPayload = payload;
    }

    @Override
    protected long run() throws RemoteException {
        Bundle request = makeRequestBundle("REQUEST_PURCHASE");

        request.putString("ITEM_ID", mProductId);
        // DEVELOPER_PAYLOAD is added only when a payload was given.
        if (mDeveloperPayload != null) {
            // Note that the developer payload is optional.
            request.putString("DEVELOPER_PAYLOAD", mDeveloperPayload);
        }

        Bundle response = service.sendBillingRequest(request);
        PendingIntent pendingIntent
                = (PendingIntent) response.getParcelable("PURCHASE_INTENT");
        // Without PURCHASE_INTENT there is no buy page to show, so no real request id is returned.
        if (pendingIntent == null) {
            Log.e("BillingService", "Error with requestPurchase");
            return Consts.BILLING_RESPONSE_INVALID_REQUEST_ID;
        }

        Intent intent = new Intent();
        ResponseHandler.buyPageIntentResponse(pendingIntent, intent);
        // When the response has no REQUEST_ID, the invalid id is used as the fallback.
        return response.getLong(
                "REQUEST_ID", Consts.BILLING_RESPONSE_INVALID_REQUEST_ID);
    }
    
    @Override
    public void responseCodeReceived(ResponseCode responseCode) {
    	// Only RESULT_OK calls the callback, and it is called before ResponseHandler sees the
    	// code. A user cancellation or an error reaches ResponseHandler alone.
    	if (responseCode == ResponseCode.RESULT_OK) {
    		callback.onPurchased( itemPos );
    	}
        ResponseHandler.responseCodeReceived(this, responseCode);
    }
    @Override
    protected void onRemoteException(RemoteException e) {
        // Keeps only the base behaviour, which logs the crash and clears the service connection.
        super.onRemoteException(e);

    }
}
