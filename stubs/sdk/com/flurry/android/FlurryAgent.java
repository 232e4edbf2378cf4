package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics SDK (no registry serves the SDK): sessions, events and
 * errors are printed to the Android log under the tag "Flurry" and sent nowhere.
 */
public final class FlurryAgent {
	private static final String TAG = "Flurry";

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session start");
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session end");
	}

	public static void logEvent(String eventId) {
		Log.i(TAG, "event: " + eventId);
	}

	public static void onError(String errorId, String message, String errorClass) {
		Log.e(TAG, "error: " + errorId + " " + errorClass + " " + message);
	}
}
