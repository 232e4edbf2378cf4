package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

/**
 * Stand-in for the Scoreloop SDK's user controller, a sign-in service (no registry serves the
 * SDK). Used by the project's com.cytafen.activity.DeviceResourceStorageController and the
 * sync tasks in com.cytafen.activity.tanks. There is no server: loadUserContext answers with no
 * context (the session user's context becomes null), and submitUserContext answers received but
 * keeps nothing, so nothing submitted ever comes back from a load.
 */
public class UserController extends RequestController {
	private User user;

	public UserController(RequestControllerObserver observer) {
		super(observer);
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void loadUserContext() {
		Session.getCurrentSession().getUser().setContext(null);
		answerReceived();
	}

	public void submitUserContext() {
		answerReceived();
	}
}
