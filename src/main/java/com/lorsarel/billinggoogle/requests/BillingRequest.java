package com.lorsarel.billinggoogle.requests;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.lorsarel.billinggoogle.BillingServiceBase;
import com.lorsarel.billinggoogle.ResponseCode;
import com.lorsarel.gtanx.statistics.FlurryManager;

/**
 * A base abstract class which represents a request made to MarketBillingService.
 */
public abstract class BillingRequest {
    // mRequestId is set to the id of the BillingRequest that is sent to Android Market
    // as returned by sendBillingRequest(). This identifies the request when the
    // RESPONSE_CODE intent is sent by Android Market.
    protected long mRequestId;

    // The ID of the startId in MarketBillingService's onStart() method.
    private final int mStartId;
    
    protected BillingServiceBase service;

    /**
     * @param startId
     *            the ID of the service's startId
     */
    public BillingRequest(int startId, BillingServiceBase service) {
        mStartId = startId;
        this.service = service;
    }

    
    
    public int getStartId() {
        return mStartId;
    }



    /**
     * Runs the request, starting the connection to MarketBillingService
     * if necessary.
     * @return false if the request should be removed from the queue in
     * MarketBillingService; true otherwise
     */
    public final boolean runRequest() {
        if (runIfConnected()) {
            return true;
        }
        if (service.bindToMarketBillingService()) {
            // Add the request to the queue. It will be run when the service
            // is connected.
            service.addPendingRequest(this);
            return true;
        }
        // It doesn't seem like the request will be running any time soon.
        return false;
    }

    /**
     * Runs the request if we are connected to MarketBillingService.
     * @return true if the request was run; false otherwise.
     */
    public final boolean runIfConnected() {
        Log.d("BillingService", this.getClass().getSimpleName());
        if (service.hasService()) {
        	try {					
        		mRequestId = run();
        		Log.d("BillingService", "request id: " + mRequestId);
        		if (mRequestId >= 0) {
        			service.putSentRequest(mRequestId, this);
        		}
        		return true;
        	} catch (RemoteException e) {
        		onRemoteException(e);
        	} catch (Exception e) {
        		FlurryManager.error(e);
        		e.printStackTrace();
        	}
        }
        return false;
    }

    /**
     * Called when the MarketBillingService has disconnected.
     * @param e
     */
    protected void onRemoteException(RemoteException e) {
        Log.w("BillingService", "remote billing service crashed");
        service.clearService();
    }

    /**
     * Runs the actual request. This is called after the service has been
     * connected.
     * @return the request ID from sendRequest()
     * @throws RemoteException if there was an error issuing the request
     */
    protected abstract long run() throws RemoteException;

    /**
     * Called when the response code for this request has been received.
     * @param responseCode the response code received for this request
     */
    public void responseCodeReceived(ResponseCode responseCode) {
    }

    /**
     * Creates a new Bundle for the given request type.
     * @param method the name of the request.
     * @return a Bundle with the request type set to the given value.
     */
    protected Bundle makeRequestBundle(String method) {
        Bundle request = new Bundle();
        request.putString("BILLING_REQUEST", method);
        request.putInt("API_VERSION", 1);
        request.putString("PACKAGE_NAME", service.getPackageName());
        return request;
    }

    /**
     * Logs the response code received for the request.
     * @param request the name of the request.
     * @param response a response Bundle received from MarketBillingService
     */
    protected void logResponseCode(String request, Bundle response) {
        ResponseCode responseCode = ResponseCode.valueOf(
                response.getInt("RESPONSE_CODE"));
        String logResponse = request + " received " + responseCode.toString();
        Log.e("BillingService", logResponse);
    }
}
