package com.chartboost.sdk;

/**
 * Stand-in for the Chartboost SDK's delegate type (no registry serves the SDK).
 * Implemented by the project's com.lorsarel.gtanx.device.social.chartboost.ChartBoostDelegateDevice
 * (no-argument constructor), which Chartboost.onCreate receives.
 * The stand-in never shows an interstitial, so it never calls didShowInterstitial.
 */
public interface ChartboostDelegate {
	/** Called by the SDK when an interstitial has been shown at the given location. */
	public void didShowInterstitial(String location);
}
