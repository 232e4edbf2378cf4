/*
 * Tests two rules of the billing code: a request made before the market service connects is queued
 * and sent once the main looper runs, and a response code outside the enum's range maps to
 * RESULT_ERROR.
 */
package com.lorsarel.billinggoogle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.IMarketBillingService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the billing requests rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingServiceBaseTest {

	@Test
	public void queuedRequestRunsOnceTheMarketServiceConnects() {
		final List<String> sent = new ArrayList<String>();
		IMarketBillingService.Stub market = new IMarketBillingService.Stub() {
			@Override
			public Bundle sendBillingRequest(Bundle request) {
				sent.add(request.getString("BILLING_REQUEST"));
				Bundle response = new Bundle();
				// This stub answers every request with BILLING_UNAVAILABLE, so the observer hears
				// that billing is unsupported, seen as [false] below.
				response.putInt("RESPONSE_CODE", ResponseCode.RESULT_BILLING_UNAVAILABLE.ordinal());
				return response;
			}
		};
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Intent bind = new Intent(Consts.MARKET_BILLING_SERVICE_ACTION).setPackage(Consts.MARKET_PACKAGE);
		// Robolectric answers a bindService with this intent by connecting this stub under that
		// component name.
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(Consts.MARKET_PACKAGE, "MarketBillingService"), market);
		final List<Boolean> supported = new ArrayList<Boolean>();
		ResponseHandler.register(new TanxPurchaseObserver(activity, new Handler(), new IBillingOperator() {
			@Override
			public void onBillingSupported(boolean isSupported) {
				supported.add(isSupported);
			}
		}));
		BillingServiceBase service = new BillingServiceBase();
		service.setContext(activity);

		// The call returns true with the request only queued; nothing reaches the stub yet.
		assertTrue(service.checkBillingSupported());
		assertEquals(0, sent.size());

		// Idling the main looper delivers the service connection, which sends the queued request.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[CHECK_BILLING_SUPPORTED]", sent.toString());
		assertEquals("[false]", supported.toString());
		// ResponseHandler is registered statically, so it is unregistered to keep this observer
		// out of other tests.
		ResponseHandler.unregister();
	}

	@Test
	public void responseCodeOutsideTheWireOrderIsAnError() {
		// 3 is BILLING_UNAVAILABLE's position in the enum; 7 and -1 fall outside the enum and both
		// give RESULT_ERROR.
		assertEquals(ResponseCode.RESULT_BILLING_UNAVAILABLE, ResponseCode.valueOf(3));
		assertEquals(ResponseCode.RESULT_ERROR, ResponseCode.valueOf(7));
		assertEquals(ResponseCode.RESULT_ERROR, ResponseCode.valueOf(-1));
	}
}
