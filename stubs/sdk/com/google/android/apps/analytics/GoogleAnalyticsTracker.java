package com.google.android.apps.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Analytics v1 SDK's tracker (no registry serves the SDK): events are
 * kept until dispatch, which prints them to the Android log and sends them nowhere.
 */
public class GoogleAnalyticsTracker {
	private static final String TAG = "GoogleAnalytics";

	private final List<String> events = new ArrayList<String>();
	private String referrer;

	public synchronized void trackEvent(String category, String action, String label, int value) {
		events.add(category + " " + action + " " + label + " " + value);
	}

	public synchronized void dispatch() {
		for (String event : events)
			Log.i(TAG, "event: " + event);
		events.clear();
	}

	public synchronized void setReferrer(String referrer) {
		this.referrer = referrer;
	}

	public synchronized void stopSession() {
		dispatch();
	}
}
