package com.revmob;

import android.app.Activity;

import com.revmob.ads.fullscreen.RevMobFullscreen;

/**
 * Stand-in for the RevMob SDK's session, an ad network that never shows an ad (no registry serves
 * the SDK). Used by the project's com.lorsarel.gtanx.device.social.revmob.RevMobDevice.
 */
public final class RevMob {
	private RevMobTestingMode testingMode;

	private RevMob() {
	}

	public static RevMob start(Activity activity, String appId) {
		return new RevMob();
	}

	public void setTestingMode(RevMobTestingMode mode) {
		testingMode = mode;
	}

	public RevMobFullscreen createFullscreen(Activity activity, RevMobAdsListener listener) {
		return new RevMobFullscreen(listener);
	}
}
