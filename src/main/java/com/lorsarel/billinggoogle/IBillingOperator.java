/*
 * Receives the yes/no result of the in-app billing support check, as TanxPurchaseObserver forwards
 * it.
 */
package com.lorsarel.billinggoogle;

public interface IBillingOperator {
	void onBillingSupported(boolean supported);
}
