package com.revmob.ads.fullscreen;

import android.os.Handler;
import android.os.Looper;

import com.revmob.RevMobAdsListener;

/**
 * Stand-in for the RevMob SDK's full-screen ad (no registry serves the SDK): load answers
 * onRevMobAdNotReceived on the main looper, so nothing is ever loaded or shown.
 */
public class RevMobFullscreen {
	private final RevMobAdsListener listener;

	public RevMobFullscreen(RevMobAdsListener listener) {
		this.listener = listener;
	}

	public void load() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onRevMobAdNotReceived("No ads in the RevMob stand-in");
			}
		});
	}

	public void show() {
	}
}
