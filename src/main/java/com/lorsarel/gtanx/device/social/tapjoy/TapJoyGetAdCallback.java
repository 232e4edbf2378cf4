/*
 * Receives the result of a TapJoy banner request for one holder. A delivered view is handed to
 * setView, and a failure starts the holder's retry countdown. Both outcomes are also printed to
 * standard output.
 */
package com.lorsarel.gtanx.device.social.tapjoy;

import android.view.View;

import com.tapjoy.TapjoyDisplayAdNotifier;

public class TapJoyGetAdCallback implements TapjoyDisplayAdNotifier
{
	private AdvertHolderTapJoy advert;
	
	public TapJoyGetAdCallback(AdvertHolderTapJoy advert)
	{
		this.advert = advert;
	}

	@Override
	public void getDisplayAdResponse(View view) 
	{
		System.out.println("! ! !! ! !! ! ! ! !! ! ! ! ");        
		System.out.println("! ! !! ! ! getDisplayAdResponse ! ! ! ! !! ! ! ! " + view);
		System.out.println("! ! !! ! !! ! ! ! !! ! ! ! ");
		
		advert.setView(view);        
	}

	@Override
	public void getDisplayAdResponseFailed(String error) 
	{
		System.out.println("! ! !! ! !! ! ! ! !! ! ! ! ");        
		System.out.println("! ! !! ! ! getDisplayAdResponseFailed ERROR ! ! ! ! !! ! ! ! " + error);
		System.out.println("! ! !! ! !! ! ! ! !! ! ! ! ");
		
		// Starts the countdown after which update_internal requests a new ad.
		advert.startTimer();
	} 		
}
