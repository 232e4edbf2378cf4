package com.amazon.inapp.purchasing;

import android.content.Context;

/**
 * Stand-in for the Amazon in-app purchasing v1 SDK's observer base (no registry serves the SDK).
 * Extended by the project's com.lorsarel.billingamazon.AmazonBillingObserver; PurchasingManager
 * calls it on the main looper.
 */
public abstract class BasePurchasingObserver {
	public BasePurchasingObserver(Context context) {
	}

	public void onSdkAvailable(boolean isSandboxMode) {
	}

	public void onGetUserIdResponse(GetUserIdResponse getUserIdResponse) {
	}

	public void onItemDataResponse(ItemDataResponse itemDataResponse) {
	}

	public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
	}
}
