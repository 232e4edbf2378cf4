package com.google.android.apps.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the Google Analytics v1 SDK's install-referrer receiver (no registry serves the
 * SDK). Extended by the project's com.lorsarel.gtanx.statistics.GoogleAnalyticsReceiver, which
 * calls onReceive through super: it prints the referrer to the Android log and sends it nowhere.
 */
public class AnalyticsReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("GoogleAnalytics", "referrer: " + intent.getStringExtra("referrer"));
	}
}
