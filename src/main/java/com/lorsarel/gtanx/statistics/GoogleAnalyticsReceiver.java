/*
 * Handles install-referrer broadcasts: it reads the referrer extra and lets the analytics base
 * receiver process the intent. For the install-referrer action it then passes the referrer to
 * InMobi and, if Flurry is enabled, logs it to Flurry.
 */
package com.lorsarel.gtanx.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.apps.analytics.AnalyticsReceiver;

public class GoogleAnalyticsReceiver extends AnalyticsReceiver {	
	
	@Override
	public void onReceive(Context context, Intent intent) {		
		String referrerString = null;

		Bundle b = intent.getExtras();        
		if (b != null){            			 
			referrerString = b.getString("referrer");
		}

		Log.w("TEST", "Referrer is: " + referrerString);
		
		super.onReceive(context, intent);
		
		if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
			// Records whether Flurry was started here, so that only a session this receiver opened
			// is stopped again afterwards.
			boolean stopFlurry = false;
			if (FlurryManager.isEnabled() && !FlurryManager.isActive()) {
				FlurryManager.start(context);
				stopFlurry = true;
			}				
			
			InMobiManager.setReferrer(context, referrerString);
			
			if (FlurryManager.isEnabled()) {
				FlurryManager.eventInstallReferrer(referrerString);
				if (FlurryManager.isActive() && stopFlurry) FlurryManager.stop(context);
			}				
		}
	}
}
