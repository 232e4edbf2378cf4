/*
 * Subclasses implement the four result callbacks. ResponseHandler, in the same package, calls the
 * package-private post and startBuyPageActivity, so the handler and activity stay private to this
 * class.
 */
package com.lorsarel.billinggoogle;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.util.Log;

import com.lorsarel.billinggoogle.requests.RequestPurchase;
import com.lorsarel.billinggoogle.requests.RestoreTransactions;

/**
 * Receives the billing results that ResponseHandler hands on. The callbacks run on the given
 * Handler; the Activity starts the Market's buy page.
 */
public abstract class PurchaseObserver {
	private static final String TAG = "PurchaseObserver";

	private final Activity activity;
	private final Handler handler;

	public PurchaseObserver(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(PurchaseState purchaseState, String itemId, int quantity,
			long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(RequestPurchase request, ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(RestoreTransactions request, ResponseCode responseCode);

	/**
	 * Queues the callback to run on the handler's thread; the boolean that Handler.post returns is
	 * ignored.
	 */
	final void post(Runnable callback) {
		handler.post(callback);
	}

	final void startBuyPageActivity(PendingIntent pendingIntent, Intent intent) {
		try {
			// Flags and masks are all 0. A failure to send is only logged, so no callback tells
			// the subclass that the buy page did not open.
			activity.startIntentSender(pendingIntent.getIntentSender(), intent, 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			Log.e(TAG, "cannot start the buy page", e);
		}
	}
}
