package com.scoreloop.client.android.core.model;

/**
 * Stand-in for the Scoreloop SDK's session (no registry serves the SDK): one local session
 * with one local user.
 */
public class Session {
	private static final Session current = new Session();

	private final User user = new User();

	public static Session getCurrentSession() {
		return current;
	}

	public User getUser() {
		return user;
	}
}
