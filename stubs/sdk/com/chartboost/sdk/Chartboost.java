package com.chartboost.sdk;

import android.app.Activity;

/**
 * Stand-in for the Chartboost SDK's sharedChartboost API (no registry serves the SDK).
 * The project's ChartBoostWrapperDevice drives it; its delegate is the project's
 * ChartBoostDelegateDevice, a ChartboostDelegate. Nothing is ever cached or shown:
 * hasCached... answer false, show... do nothing, onBackPressed answers false.
 */
public final class Chartboost {
	private static Chartboost instance;

	private ChartboostDelegate delegate;

	private Chartboost() {
	}

	public static synchronized Chartboost sharedChartboost() {
		if (instance == null)
			instance = new Chartboost();
		return instance;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
		this.delegate = delegate;
	}

	public void startSession() {
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
		delegate = null;
	}

	/** No interstitial is ever on screen, so Back is not taken. */
	public boolean onBackPressed() {
		return false;
	}

	public void cacheInterstitial() {
	}

	public boolean hasCachedInterstitial() {
		return false;
	}

	public void showInterstitial() {
	}

	public boolean hasCachedMoreApps() {
		return false;
	}

	public void showMoreApps() {
	}
}
