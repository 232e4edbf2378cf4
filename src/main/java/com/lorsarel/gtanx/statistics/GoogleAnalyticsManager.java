/*
 * Wraps one shared Google Analytics tracker behind static, class-synchronized methods, so callers
 * never hold a tracker themselves. Each method that touches the tracker first checks isActive(),
 * which needs both the constant switch and the runtime flag, so while ENABLED is false every such
 * call returns without touching the tracker.
 */
package com.lorsarel.gtanx.statistics;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class GoogleAnalyticsManager {
	private static final String APP_ID = "UA-XXXXXXXX-X";	
	
	private static final boolean ENABLED = false;
	
	private static boolean isActive = false;
	private static GoogleAnalyticsTracker instance;
	private static boolean SET_DEBUG = true;		
	
	public static boolean isEnabled() { 
		return ENABLED; 
	}
	
	public static synchronized boolean isActive() { 
		// Both must hold, and the constant is checked first, so the runtime flag has no effect
		// while tracking is switched off.
		return ENABLED && isActive; 
	}

	public static synchronized void start(Context context) {
	}	

	public static synchronized void dispatch() {
		if (isActive()) {
        	instance.dispatch();
		}    	
	}	
	
	public static synchronized void eventWithDispatch(String category, String action, String label, int value) {
		if (isActive()) {
	        System.out.println("!! ! ! ! GOOGLE ANALYTICS " + category + " " + action + " " + label + " " + value);
	        instance.trackEvent(category, action, label, value);
			instance.dispatch();
		}	        	
	}	
	
	public static synchronized void stop() {		
		if (isActive()) {
			isActive = false;
			instance.stopSession();
	        System.out.println("!! ! ! ! GOOGLE ANALYTICS STOPPED ! ! ! ");
		}		
	}	
	
	public static synchronized void setReferrer(String referrer) {
		if (isActive()) {
			instance.setReferrer(referrer);
		}
	}
}
