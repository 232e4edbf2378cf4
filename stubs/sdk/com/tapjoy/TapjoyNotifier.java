package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's point-total callback (no registry serves the SDK).
 * Implemented by the project's com.lorsarel.gtanx.device.social.tapjoy.TapJoyGetCallback.
 */
public interface TapjoyNotifier {
	public void getUpdatePoints(String currencyName, int pointTotal);

	public void getUpdatePointsFailed(String error);
}
