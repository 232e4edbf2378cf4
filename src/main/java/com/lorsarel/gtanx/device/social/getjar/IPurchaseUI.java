/*
 * Callback contract for a purchase screen: purchased amount, or closed.
 */
package com.lorsarel.gtanx.device.social.getjar;

public interface IPurchaseUI {
	public void onPurchased(int amount);
	
	public void onClosed();
}
