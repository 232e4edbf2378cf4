/*
 * Receives Amazon in-app purchasing callbacks and passes their outcomes to an AmazonBillingDevice
 * holder. When the SDK reports that it is available, the observer asks for the user id. The user
 * id, item data and purchase responses are each handed to their own AsyncTask, which reads the
 * status off the callback thread. The user id and purchase tasks call back into setCurrentUser,
 * onPurchased or hasBillingProblems. A missing user id and an invalid SKU both end in
 * holder.hasBillingProblems().
 */
package com.lorsarel.billingamazon;

import android.content.Context;
import android.util.Log;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.lorsarel.gtanx.device.social.AmazonBillingDevice;

public class AmazonBillingObserver extends BasePurchasingObserver {

	static final String TAG = "Amazon-IAP";
    
	/**
	 * Receives every outcome; it is set once in the constructor.
	 */
	private AmazonBillingDevice holder;
	
	public AmazonBillingObserver( Context context, AmazonBillingDevice holder ) {
		super( context);
		// store call back holder
		this.holder = holder;
	}
	
	/**
	 * Called from GetUserIdAsyncTask on a background thread. A null id means the request failed
	 * and is reported as a billing problem; a non-null id is not stored or forwarded.
	 */
	public final void setCurrentUser( String currentUserId ) {
		if (currentUserId == null) {
			hasBillingProblems();
		}
	}
	
	public final void onPurchased( String requestId ) {
		holder.onPurchased( requestId );
	}
	
	public final void hasBillingProblems() {
		holder.hasBillingProblems();
	}
	
    @Override
    public void onSdkAvailable(final boolean isSandboxMode) {
    	Log.v(TAG, "onSdkAvailable recieved: Response -" + isSandboxMode);
        // This request starts the chain that ends in onGetUserIdResponse and setCurrentUser.
        PurchasingManager.initiateGetUserIdRequest();
    }

    @Override
    public void onGetUserIdResponse(final GetUserIdResponse getUserIdResponse) {
    	Log.v(TAG, "onGetUserIdResponse recieved: Response -" + getUserIdResponse);
    	Log.v(TAG, "RequestId:" + getUserIdResponse.getRequestId());
    	Log.v(TAG, "IdRequestStatus:" + getUserIdResponse.getUserIdRequestStatus());        
        (new GetUserIdAsyncTask( this )).execute( getUserIdResponse );
    }

    /**
     * The item data task is given no observer, so nothing from this response reaches the holder.
     */
    @Override
    public void onItemDataResponse(final ItemDataResponse itemDataResponse) {
    	Log.v(TAG, "onItemDataResponse recieved");
    	Log.v(TAG, "ItemDataRequestStatus" + itemDataResponse.getItemDataRequestStatus());
    	Log.v(TAG, "ItemDataRequestId" + itemDataResponse.getRequestId());   

        (new ItemDataAsyncTask()).execute( itemDataResponse );
    }
    
    @Override
    public void onPurchaseResponse(final PurchaseResponse purchaseResponse) {
    	Log.v(TAG, "onPurchaseResponse recieved");
    	Log.v(TAG, "PurchaseRequestStatus:" + purchaseResponse.getPurchaseRequestStatus());
        (new PurchaseAsyncTask( this )).execute( purchaseResponse );
    }
}
