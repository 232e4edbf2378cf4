/*
 * Forwards RevMob ad callbacks to RevMobDevice and logs each one under the RevMob tag. Received,
 * not received, displayed and dismissed map to onLoaded, onLoadFail, onDisplayed and onDismissed.
 * Clicks are only logged.
 */
package com.lorsarel.gtanx.device.social.revmob;

import android.util.Log;

import com.revmob.RevMobAdsListener;

public class RevMobListener implements RevMobAdsListener {
	
	public RevMobListener(RevMobDevice container){
		this.container = container;
	}

	@Override
	public void onRevMobAdDisplayed() {
		Log.i(TAG, "onAdDisplayed");
        container.onDisplayed();
	}

	@Override
	public void onRevMobAdReceived() {
		Log.i(TAG, "onAdReceived");
        container.onLoaded();
	}

	@Override
	public void onRevMobAdNotReceived(String message) {
		Log.i(TAG, "onAdNotReceived");
        // The failure message is neither logged nor passed on.
        container.onLoadFail();
	}

	@Override
	public void onRevMobAdDismiss() {
		Log.i(TAG, "onAdDismiss");
        container.onDismissed();
	}

	@Override
	public void onRevMobAdClicked() {
		Log.i(TAG, "onAdClicked");
	}
	
	private static final String TAG = "[RevMob]";
	
	private RevMobDevice container;
}
