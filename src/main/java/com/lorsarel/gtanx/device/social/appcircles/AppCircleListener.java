/*
 * Turns MobileConnect status events into calls on the owning AppCirclesDevice. Four states reach
 * the device: token success, banner load success, banner close and banner URL opened. Every other
 * state falls through with no effect. The device registers one of these listeners per connection.
 */
package com.lorsarel.gtanx.device.social.appcircles;

import com.jalvilin.circles.MobileConnect;

public class AppCircleListener implements MobileConnect.Listener {

	public AppCircleListener(AppCirclesDevice appCircle){
		this.appCircle = appCircle;
	}
	
	@Override
	public void onStatusChange(MobileConnect.State state) {
        // Token success is the only path that sets the device active, and banners are requested
        // only while it is active.
        if (state == MobileConnect.State.AM_GET_TOKENS_SUCCESS)
        {
            appCircle.onGetTokensSuccess();
        }
        else if (state == MobileConnect.State.AM_CONNECTION_FAILED)
        {
        }
        else if (state == MobileConnect.State.AM_GET_TOKENS_FAILED)
        {
        }
        else if (state == MobileConnect.State.AM_MINUS_TOKENS_SUCCESS)
        {

        }
        else if (state == MobileConnect.State.AM_MINUS_TOKENS_FAILED)
        {
        }
        else if (state == MobileConnect.State.AM_PLUS_TOKENS_SUCCESS)
        {

        }
        else if (state == MobileConnect.State.AM_PLUS_TOKENS_FAILED)
        {
        }
        else if (state == MobileConnect.State.AM_BANNER_LOAD_SUCCESS)
        {
            // Banner load success lets the device add a Banner view for the loaded image.
            appCircle.onLoadBanner();
        }
        else if (state == MobileConnect.State.AM_BANNER_LOAD_FAILED)
        {

        }
        else if (state == MobileConnect.State.AM_BANNER_CLOSE)
        {
            // Close removes the banner view, if one is shown.
            appCircle.onRemoveBanner();
        } else if (state == MobileConnect.State.AM_BANNER_OPEN_URL) {
            // Opening the URL does not remove the banner at once; the device removes it on its
            // next onStart.
            appCircle.onBannerOpenUrl();
        }
        else if (state == MobileConnect.State.AM_APPS_LOAD_SUCCESS)
        {

        }
        else if (state == MobileConnect.State.AM_APPS_LOAD_FAILED)
        {
        }
	}

	@Override
	public void onBannerUpdate(String url) {

	}
	
	/**
	 * Back-reference used for every forwarded event; set once in the constructor.
	 */
	private AppCirclesDevice appCircle;

}
