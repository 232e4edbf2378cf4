/*
 * Callback given the caller's item position when a RequestPurchase receives RESULT_OK.
 */
package com.lorsarel.billinggoogle.requests;

public interface IPurchaseCompleted {
	public void onPurchased(int itemPos);
}
