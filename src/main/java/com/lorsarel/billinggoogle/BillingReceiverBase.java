package com.lorsarel.billinggoogle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cytafen.ironcrusade.BillingService;

/**
 * Receives the Android Market's billing broadcasts. The answer to a sent request (its response
 * code) goes on to the billing service, which hands it to the request. Purchase notifications and
 * purchase state changes are not followed: the game credits a purchase on the response code, and
 * the signed purchase data would need a key to be checked.
 */
public class BillingReceiverBase extends BroadcastReceiver {
	private static final String TAG = "BillingReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Consts.ACTION_RESPONSE_CODE.equals(intent.getAction())) {
			Intent serviceIntent = new Intent(Consts.ACTION_RESPONSE_CODE);
			serviceIntent.setClass(context, BillingService.class);
			serviceIntent.putExtra(Consts.INAPP_REQUEST_ID,
					intent.getLongExtra(Consts.INAPP_REQUEST_ID, Consts.BILLING_RESPONSE_INVALID_REQUEST_ID));
			serviceIntent.putExtra(Consts.INAPP_RESPONSE_CODE,
					intent.getIntExtra(Consts.INAPP_RESPONSE_CODE, ResponseCode.RESULT_ERROR.ordinal()));
			context.startService(serviceIntent);
		} else {
			Log.d(TAG, "not followed: " + intent.getAction());
		}
	}
}
