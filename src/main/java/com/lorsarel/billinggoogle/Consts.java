package com.lorsarel.billinggoogle;

/**
 * Constants of the Android Market billing API (v1) that the billing classes use.
 */
public class Consts {
	// A request id of this value means the request was not sent; ids of sent requests are >= 0.
	public static final long BILLING_RESPONSE_INVALID_REQUEST_ID = -1;

	// The Market's billing service, bound with this action in the Market's package.
	public static final String MARKET_BILLING_SERVICE_ACTION = "com.android.vending.billing.MarketBillingService.BIND";
	public static final String MARKET_PACKAGE = "com.android.vending";

	// The broadcast with which the Market answers a sent request, and its extras.
	public static final String ACTION_RESPONSE_CODE = "com.android.vending.billing.RESPONSE_CODE";
	public static final String INAPP_REQUEST_ID = "request_id";
	public static final String INAPP_RESPONSE_CODE = "response_code";
}
