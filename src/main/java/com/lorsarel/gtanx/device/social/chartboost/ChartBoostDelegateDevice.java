package com.lorsarel.gtanx.device.social.chartboost;

import com.chartboost.sdk.ChartboostDelegate;

/**
 * Chartboost's callbacks: a shown interstitial is reported to the holder until stop().
 */
public class ChartBoostDelegateDevice implements ChartboostDelegate {

	private ChartBoostHolderDevice mainHolder;

	public final synchronized void setMainHolder(ChartBoostHolderDevice mainHolder) {
		this.mainHolder = mainHolder;
	}

	public final synchronized void stop() {
		mainHolder = null;
	}

	@Override
	public synchronized void didShowInterstitial(String location) {
		if (mainHolder != null) {
			mainHolder.onShowedInterstitial();
		}
	}
}
