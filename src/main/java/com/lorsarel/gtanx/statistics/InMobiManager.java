/*
 * Reports install events and referrers to the InMobi ad tracker, opening and closing a session
 * around each call so that no session stays open between calls. Any exception is sent to Flurry's
 * error reporting and printed rather than passed to the caller.
 */
package com.lorsarel.gtanx.statistics;

import android.content.Context;

import com.inmobi.adtracker.androidsdk.IMAdTrackerAnalytics;

public class InMobiManager {	
	private static final boolean ENABLED = true;
	
	private static final String APP_ID = "YOUR_INMOBI_APP_ID";
	
	public static synchronized void eventInstall(Context context) {
		try {
			IMAdTrackerAnalytics analytics = IMAdTrackerAnalytics.getInstance();
			analytics.startSession(context, APP_ID);
			analytics.reportevent("install");
			analytics.stopSession();		
		} catch (Exception e) {
			FlurryManager.error(e);
			e.printStackTrace();
		} 
	}
	 	
	public static synchronized void setReferrer(Context context, String referrer) {
		try {
			IMAdTrackerAnalytics analytics = IMAdTrackerAnalytics.getInstance();
			analytics.startSession(context, APP_ID);
			analytics.setReferer(context, referrer);		
			analytics.stopSession();	
		} catch (Exception e) {
			FlurryManager.error(e);
			e.printStackTrace();
		} 
	}
}
