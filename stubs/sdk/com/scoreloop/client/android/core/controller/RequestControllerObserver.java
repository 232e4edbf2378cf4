package com.scoreloop.client.android.core.controller;

/**
 * Stand-in for the Scoreloop SDK's request observer (no registry serves the SDK).
 * Implemented by the project's com.cytafen.activity.DeviceResourceStorageController.
 */
public interface RequestControllerObserver {
	public void requestControllerDidFail(RequestController requestController, Exception exception);

	public void requestControllerDidReceiveResponse(RequestController requestController);
}
