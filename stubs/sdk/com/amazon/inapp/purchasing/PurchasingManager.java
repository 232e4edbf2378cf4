package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the Amazon in-app purchasing v1 SDK's entry point, a billing service that never
 * sells (no registry serves the SDK). registerObserver answers onSdkAvailable; a user-id request
 * answers SUCCESSFUL with an id made on this device; a purchase request returns its request id
 * and answers FAILED, never SUCCESSFUL. Answers go to the registered observer on the main looper.
 */
public final class PurchasingManager {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private static final String localUserId = "local-" + UUID.randomUUID();
	private static BasePurchasingObserver observer;
	private static int nextRequestId;

	private PurchasingManager() {
	}

	public static synchronized void registerObserver(final BasePurchasingObserver newObserver) {
		observer = newObserver;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				newObserver.onSdkAvailable(true);
			}
		});
	}

	public static synchronized String initiateGetUserIdRequest() {
		final String requestId = newRequestId();
		final BasePurchasingObserver target = observer;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (target != null)
					target.onGetUserIdResponse(new GetUserIdResponse(requestId,
							GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL, localUserId));
			}
		});
		return requestId;
	}

	public static synchronized String initiatePurchaseRequest(String sku) {
		final String requestId = newRequestId();
		final BasePurchasingObserver target = observer;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (target != null)
					target.onPurchaseResponse(new PurchaseResponse(requestId,
							PurchaseResponse.PurchaseRequestStatus.FAILED));
			}
		});
		return requestId;
	}

	private static String newRequestId() {
		return Integer.toString(++nextRequestId);
	}
}
