package com.scoreloop.client.android.ui;

import android.content.Context;

/**
 * Stand-in for the Scoreloop SDK's singleton access (no registry serves the SDK).
 * init makes a fresh ScoreloopManager, get returns it (never null after init), destroy drops it.
 */
public final class ScoreloopManagerSingleton {
	private static ScoreloopManager manager;

	private ScoreloopManagerSingleton() {
	}

	public static synchronized void init(Context context, String gameSecret) {
		manager = new ScoreloopManager();
	}

	public static synchronized ScoreloopManager get() {
		return manager;
	}

	public static synchronized void destroy() {
		manager = null;
	}
}
