package com.amazon.inapp.purchasing;

/**
 * Stand-in for the Amazon in-app purchasing v1 SDK's purchase answer (no registry serves the
 * SDK). The stand-in only ever answers FAILED.
 */
public final class PurchaseResponse {
	public enum PurchaseRequestStatus {
		SUCCESSFUL, FAILED, INVALID_SKU
	}

	private final String requestId;
	private final PurchaseRequestStatus status;

	PurchaseResponse(String requestId, PurchaseRequestStatus status) {
		this.requestId = requestId;
		this.status = status;
	}

	public String getRequestId() {
		return requestId;
	}

	public PurchaseRequestStatus getPurchaseRequestStatus() {
		return status;
	}
}
