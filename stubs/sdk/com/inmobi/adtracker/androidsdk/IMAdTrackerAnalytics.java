package com.inmobi.adtracker.androidsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the InMobi ad-tracker SDK (no registry serves the SDK): sessions, events and the
 * install referrer are printed to the Android log under the tag "InMobi" and sent nowhere.
 */
public final class IMAdTrackerAnalytics {
	private static final String TAG = "InMobi";
	private static final IMAdTrackerAnalytics instance = new IMAdTrackerAnalytics();

	private IMAdTrackerAnalytics() {
	}

	public static IMAdTrackerAnalytics getInstance() {
		return instance;
	}

	public void startSession(Context context, String appId) {
		Log.i(TAG, "session start");
	}

	public void reportevent(String event) {
		Log.i(TAG, "event: " + event);
	}

	public void setReferer(Context context, String referrer) {
		Log.i(TAG, "referrer: " + referrer);
	}

	public void stopSession() {
		Log.i(TAG, "session end");
	}
}
