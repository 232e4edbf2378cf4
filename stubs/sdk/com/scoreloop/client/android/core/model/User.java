package com.scoreloop.client.android.core.model;

import java.util.Map;

/**
 * Stand-in for the Scoreloop SDK's user (no registry serves the SDK): holds the user's context
 * map, null when there is none.
 */
public class User {
	private Map<String, Object> context;

	public Map<String, Object> getContext() {
		return context;
	}

	public void setContext(Map<String, Object> context) {
		this.context = context;
	}
}
