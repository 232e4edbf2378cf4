package com.lorsarel.billinggoogle.requests;

import android.os.Bundle;
import android.os.RemoteException;

import com.lorsarel.billinggoogle.BillingServiceBase;
import com.lorsarel.billinggoogle.Consts;

/**
 * A request to Android Market to send again the purchases the user has made.
 */
public class RestoreTransactions extends BillingRequest {
	public RestoreTransactions(BillingServiceBase service) {
		super(-1, service);
	}

	@Override
	protected long run() throws RemoteException {
		Bundle request = makeRequestBundle("RESTORE_TRANSACTIONS");
		Bundle response = service.sendBillingRequest(request);
		logResponseCode("restoreTransactions", response);
		return response.getLong("REQUEST_ID", Consts.BILLING_RESPONSE_INVALID_REQUEST_ID);
	}
}
