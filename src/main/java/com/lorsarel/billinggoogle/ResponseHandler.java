/*
 * Keeps one static observer and forwards billing results to it. Support checks and purchase
 * response codes are posted to the observer's handler, while the buy page is started at once on
 * the caller's thread.
 */
package com.lorsarel.billinggoogle;

import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import com.lorsarel.billinggoogle.requests.RequestPurchase;

/**
 * Hands the results of billing requests on to the one registered PurchaseObserver. Without one,
 * results are dropped.
 */
public class ResponseHandler {
	private static final String TAG = "ResponseHandler";

	/**
	 * Read and written only under the class lock; register replaces any earlier observer rather
	 * than adding a second one.
	 */
	private static PurchaseObserver observer;

	public static synchronized void register(PurchaseObserver purchaseObserver) {
		observer = purchaseObserver;
	}

	public static synchronized void unregister() {
		observer = null;
	}

	private static synchronized PurchaseObserver getObserver() {
		return observer;
	}

	public static void checkBillingSupportedResponse(final boolean supported) {
		// Taken once into a final local, so the posted Runnable calls this observer even if
		// unregister runs before the Runnable does.
		final PurchaseObserver purchaseObserver = getObserver();
		if (purchaseObserver != null) {
			purchaseObserver.post(new Runnable() {
				@Override
				public void run() {
					purchaseObserver.onBillingSupported(supported);
				}
			});
		}
	}

	/**
	 * The Market answered a purchase request with its buy page, which the observer's activity
	 * starts.
	 */
	public static void buyPageIntentResponse(PendingIntent pendingIntent, Intent intent) {
		PurchaseObserver purchaseObserver = getObserver();
		if (purchaseObserver == null) {
			Log.d(TAG, "no observer for the buy page");
			return;
		}
		purchaseObserver.startBuyPageActivity(pendingIntent, intent);
	}

	public static void responseCodeReceived(final RequestPurchase request, final ResponseCode responseCode) {
		final PurchaseObserver purchaseObserver = getObserver();
		// Unlike the buy page, a response with no observer is dropped without a log line.
		if (purchaseObserver != null) {
			purchaseObserver.post(new Runnable() {
				@Override
				public void run() {
					purchaseObserver.onRequestPurchaseResponse(request, responseCode);
				}
			});
		}
	}
}
