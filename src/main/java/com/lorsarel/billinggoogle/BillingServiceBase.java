package com.lorsarel.billinggoogle;

import java.util.HashMap;
import java.util.LinkedList;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IMarketBillingService;
import com.lorsarel.billinggoogle.requests.BillingRequest;
import com.lorsarel.billinggoogle.requests.CheckBillingSupported;
import com.lorsarel.billinggoogle.requests.IPurchaseCompleted;
import com.lorsarel.billinggoogle.requests.RequestPurchase;

/**
 * The connection to the Android Market billing service. A request runs at once when the Market
 * service is bound; otherwise it waits for the binding and runs when the service connects, and it
 * fails when the Market service cannot be bound. The game creates an instance with new and hands
 * it its activity; the manifest's instance is started by BillingReceiver with the Market's answers.
 */
public class BillingServiceBase extends Service implements ServiceConnection {
	private static final String TAG = "BillingService";

	// Sent requests by their request id, shared so that the instance the receiver starts finds
	// the request that the game's instance sent.
	private static final HashMap<Long, BillingRequest> sentRequests = new HashMap<Long, BillingRequest>();

	private final LinkedList<BillingRequest> pendingRequests = new LinkedList<BillingRequest>();

	private IMarketBillingService marketService;

	public void setContext(Activity activity) {
		attachBaseContext(activity);
	}

	public boolean checkBillingSupported() {
		return new CheckBillingSupported(this).runRequest();
	}

	public boolean requestPurchase(int itemPos, String itemId, String payload, IPurchaseCompleted callback) {
		return new RequestPurchase(itemPos, itemId, payload, callback, this).runRequest();
	}

	/**
	 * @return false when the Market service cannot be bound (no Market app)
	 */
	public boolean bindToMarketBillingService() {
		try {
			Intent intent = new Intent(Consts.MARKET_BILLING_SERVICE_ACTION);
			intent.setPackage(Consts.MARKET_PACKAGE);
			return bindService(intent, this, BIND_AUTO_CREATE);
		} catch (SecurityException e) {
			Log.e(TAG, "cannot bind the Market billing service", e);
			return false;
		}
	}

	public void addPendingRequest(BillingRequest request) {
		pendingRequests.add(request);
	}

	public boolean hasService() {
		return marketService != null;
	}

	public void putSentRequest(long id, BillingRequest request) {
		synchronized (sentRequests) {
			sentRequests.put(id, request);
		}
	}

	public void clearService() {
		marketService = null;
	}

	public Bundle sendBillingRequest(Bundle request) throws RemoteException {
		return marketService.sendBillingRequest(request);
	}

	public void unbind() {
		try {
			unbindService(this);
		} catch (IllegalArgumentException e) {
			// Not bound.
		}
	}

	/**
	 * The queued requests run now, in order; one that cannot run is dropped.
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		marketService = IMarketBillingService.Stub.asInterface(service);
		while (!pendingRequests.isEmpty()) {
			pendingRequests.removeFirst().runIfConnected();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		marketService = null;
	}

	/**
	 * The Market's answer to a sent request, which BillingReceiver passes on, reaches that request.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && Consts.ACTION_RESPONSE_CODE.equals(intent.getAction())) {
			long requestId = intent.getLongExtra(Consts.INAPP_REQUEST_ID, Consts.BILLING_RESPONSE_INVALID_REQUEST_ID);
			int responseCode = intent.getIntExtra(Consts.INAPP_RESPONSE_CODE, ResponseCode.RESULT_ERROR.ordinal());
			BillingRequest request;
			synchronized (sentRequests) {
				request = sentRequests.remove(requestId);
			}
			if (request != null) {
				request.responseCodeReceived(ResponseCode.valueOf(responseCode));
			}
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
