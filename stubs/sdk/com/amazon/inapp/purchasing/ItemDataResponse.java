package com.amazon.inapp.purchasing;

/**
 * Stand-in for the Amazon in-app purchasing v1 SDK's item-data answer (no registry serves the
 * SDK): only the members the project reads. The stand-in makes no item-data requests, so it
 * never sends one.
 */
public final class ItemDataResponse {
	public enum ItemDataRequestStatus {
		SUCCESSFUL, FAILED
	}

	private final String requestId;
	private final ItemDataRequestStatus status;

	ItemDataResponse(String requestId, ItemDataRequestStatus status) {
		this.requestId = requestId;
		this.status = status;
	}

	public String getRequestId() {
		return requestId;
	}

	public ItemDataRequestStatus getItemDataRequestStatus() {
		return status;
	}
}
