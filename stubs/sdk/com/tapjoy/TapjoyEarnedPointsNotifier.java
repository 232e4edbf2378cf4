package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's earned-points callback (no registry serves the SDK).
 * Implemented by the project's com.lorsarel.gtanx.device.social.TapJoyHolderDevice; the stand-in
 * never earns points, so it never calls earnedTapPoints.
 */
public interface TapjoyEarnedPointsNotifier {
	public void earnedTapPoints(int amount);
}
