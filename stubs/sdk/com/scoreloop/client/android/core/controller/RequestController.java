package com.scoreloop.client.android.core.controller;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Scoreloop SDK's request controller base (no registry serves the SDK).
 * Answers go to its observer on the main looper, as the SDK's network answers did.
 */
public abstract class RequestController {
	private final RequestControllerObserver observer;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	protected RequestController(RequestControllerObserver observer) {
		this.observer = observer;
	}

	/** Posts requestControllerDidReceiveResponse to the observer on the main looper. */
	protected final void answerReceived() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				observer.requestControllerDidReceiveResponse(RequestController.this);
			}
		});
	}
}
