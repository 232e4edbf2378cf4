package com.lorsarel.gtanx.device.social.getjar;

import android.os.Bundle;
import android.os.ResultReceiver;

/**
 * Receives GetJar's purchase results and hands them to the purchase listener: a purchase with
 * its amount, or the screen closing.
 */
public class RewardsReceiver extends ResultReceiver {

	public static final int RESULT_PURCHASED = 1;
	public static final int RESULT_CLOSED = 2;
	public static final String KEY_AMOUNT = "amount";

	private IPurchaseUI listener;

	public RewardsReceiver(IPurchaseUI listener) {
		super(null);
		this.listener = listener;
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		if (resultCode == RESULT_PURCHASED) {
			listener.onPurchased(resultData.getInt(KEY_AMOUNT));
		} else if (resultCode == RESULT_CLOSED) {
			listener.onClosed();
		}
	}
}
