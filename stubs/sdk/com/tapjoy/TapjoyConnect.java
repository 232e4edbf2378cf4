package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Tapjoy SDK's connection, an offer wall that never earns points (no registry
 * serves the SDK). requestTapjoyConnect creates the instance that getTapjoyConnectInstance
 * returns. The point total is always 0, spending always fails, banners always fail, and
 * showOffers and showFeaturedAppFullScreenAd open nothing. Answers come on the main looper.
 */
public final class TapjoyConnect {
	private static final String CURRENCY_NAME = "points";
	private static final String NO_ADS = "No ads in the Tapjoy stand-in";
	private static final String NO_POINTS = "No points in the Tapjoy stand-in";

	private static TapjoyConnect instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private TapjoyEarnedPointsNotifier earnedPointsNotifier;
	private String bannerAdSize;

	private TapjoyConnect() {
	}

	public static synchronized void requestTapjoyConnect(Context context, String appId, String secretKey) {
		if (instance == null)
			instance = new TapjoyConnect();
	}

	public static synchronized TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	/** Kept; no points are ever earned, so it is never called. */
	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		earnedPointsNotifier = notifier;
	}

	public void showOffers() {
	}

	public void showFeaturedAppFullScreenAd() {
	}

	public void setBannerAdSize(String size) {
		bannerAdSize = size;
	}

	public void getTapPoints(final TapjoyNotifier notifier) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				notifier.getUpdatePoints(CURRENCY_NAME, 0);
			}
		});
	}

	public void spendTapPoints(int amount, final TapjoySpendPointsNotifier notifier) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				notifier.getSpendPointsResponseFailed(NO_POINTS);
			}
		});
	}

	public void getDisplayAd(final TapjoyDisplayAdNotifier notifier) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				notifier.getDisplayAdResponseFailed(NO_ADS);
			}
		});
	}
}
