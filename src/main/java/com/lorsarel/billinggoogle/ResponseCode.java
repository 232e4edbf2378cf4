package com.lorsarel.billinggoogle;

/**
 * The response codes of Android Market billing requests, in the order of their values on the wire.
 */
public enum ResponseCode {
	RESULT_OK,
	RESULT_USER_CANCELED,
	RESULT_SERVICE_UNAVAILABLE,
	RESULT_BILLING_UNAVAILABLE,
	RESULT_ITEM_UNAVAILABLE,
	RESULT_DEVELOPER_ERROR,
	RESULT_ERROR;

	// A value outside the list is an error.
	public static ResponseCode valueOf(int index) {
		ResponseCode[] values = ResponseCode.values();
		if (index < 0 || index >= values.length) {
			return RESULT_ERROR;
		}
		return values[index];
	}
}
