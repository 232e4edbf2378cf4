/*
 * Listener for a TapJoy featured-app request. On success it prints a marker and asks TapJoy to
 * show the featured app as a full-screen ad; on failure it only prints the error.
 */
package com.lorsarel.gtanx.device.social.tapjoy;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyFeaturedAppNotifier;
import com.tapjoy.TapjoyFeaturedAppObject;

public class TapJoyGetFeaturedAppCallback implements TapjoyFeaturedAppNotifier
{
	@Override
	public void getFeaturedAppResponse(TapjoyFeaturedAppObject featuredAppObject) 
	{
		System.out.println("! ! !! ! !! ! ! ! !! ! ! ! ");        
		System.out.println("! ! !! ! ! getFeaturedAppResponse ! ! ! ! !! ! ! ! ");
		System.out.println("! ! !! ! !! ! ! ! !! ! ! ! ");
		
		// The ad is shown as soon as the response arrives, with no check of the game's state.
		TapjoyConnect.getTapjoyConnectInstance().showFeaturedAppFullScreenAd();
	}

	@Override
	public void getFeaturedAppResponseFailed(String error) 
	{
		System.out.println("! ! !! ! !! ! ! ! !! ! ! ! ");        
		System.out.println("! ! !! ! ! getFeaturedAppResponseFailed ERROR ! ! ! ! !! ! ! ! " + error);
		System.out.println("! ! !! ! !! ! ! ! !! ! ! ! ");
	} 		
}
