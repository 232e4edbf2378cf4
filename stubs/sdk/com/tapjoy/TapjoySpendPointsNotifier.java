package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's spend-points callback (no registry serves the SDK).
 * Implemented by the project's com.lorsarel.gtanx.device.social.tapjoy.TapJoySpentCallback.
 */
public interface TapjoySpendPointsNotifier {
	public void getSpendPointsResponse(String currencyName, int pointTotal);

	public void getSpendPointsResponseFailed(String error);
}
