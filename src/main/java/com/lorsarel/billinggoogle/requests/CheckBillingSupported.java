/*
 * Asks the billing service whether in-app billing is supported and gives the yes/no to
 * ResponseHandler.checkBillingSupportedResponse from inside run itself. The answer is delivered
 * before run returns, not through a later response code.
 */
package com.lorsarel.billinggoogle.requests;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.lorsarel.billinggoogle.BillingServiceBase;
import com.lorsarel.billinggoogle.Consts;
import com.lorsarel.billinggoogle.ResponseCode;
import com.lorsarel.billinggoogle.ResponseHandler;

/**
 * A request to Android Market to determine if in-app billing is supported.
 */
public class CheckBillingSupported extends BillingRequest {
    public CheckBillingSupported( BillingServiceBase service) {
        super(-1, service);
    }
    @Override
    protected long run() throws RemoteException {
        Bundle request = makeRequestBundle("CHECK_BILLING_SUPPORTED");
        
        Bundle response = service.sendBillingRequest(request);
        // The status is read as an int from the response Bundle's RESPONSE_CODE entry.
        int kstatus = response.getInt("RESPONSE_CODE");
        Log.i("BillingService", "CheckBillingSupported response code: " + ResponseCode.valueOf(kstatus));
        // Comparing with RESULT_OK.ordinal() assumes that ResponseCode declares its constants in
        // the same order as the service's integer codes, as valueOf(int) on the line above also
        // assumes.
        ResponseHandler.checkBillingSupportedResponse(kstatus == ResponseCode.RESULT_OK.ordinal());
        // The invalid request id is returned because the result was already delivered above.
        return Consts.BILLING_RESPONSE_INVALID_REQUEST_ID;
    }
}
