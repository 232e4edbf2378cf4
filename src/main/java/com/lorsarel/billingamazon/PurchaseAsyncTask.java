/*
 * Reads an Amazon purchase response on a background thread. SUCCESSFUL passes the request id to
 * observer.onPurchased, INVALID_SKU reports a billing problem, and FAILED is only logged.
 */
package com.lorsarel.billingamazon;

import android.os.AsyncTask;
import android.util.Log;

import com.amazon.inapp.purchasing.PurchaseResponse;

//This asynchronous task handles purchase responses received from Amazon
class PurchaseAsyncTask extends AsyncTask<PurchaseResponse, Void, Boolean> {
	private AmazonBillingObserver observer;
	
	public PurchaseAsyncTask( AmazonBillingObserver observer ) {
		super();
		this.observer = observer;
	}
	
	@Override
	protected Boolean doInBackground(PurchaseResponse... params) {
		// True only in the SUCCESSFUL case.
		Boolean returnValue = false;
		final PurchaseResponse response = params[0];
		switch (response.getPurchaseRequestStatus()) {
			case SUCCESSFUL:
				observer.onPurchased( response.getRequestId() );
				returnValue = true;
				break;
			case FAILED:
				Log.v( AmazonBillingObserver.TAG, "Failed purchase for request ");
				break;
			case INVALID_SKU:
				Log.v( AmazonBillingObserver.TAG, "Invalid Sku for request ");
				observer.hasBillingProblems();
				break;
			// Any other status returns false without notifying the observer.
			default:
				break;
		}
		return returnValue;
	}
}
