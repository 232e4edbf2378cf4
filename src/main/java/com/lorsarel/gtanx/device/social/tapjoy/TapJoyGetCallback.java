/*
 * Listener for a TapJoy points query that only prints the currency name and point total, or the
 * error, to standard output; it changes no game state.
 */
package com.lorsarel.gtanx.device.social.tapjoy;

import com.tapjoy.TapjoyNotifier;

public class TapJoyGetCallback implements TapjoyNotifier
{
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) 
	{
		System.out.println("! ! !! ! !! ! ! ! !! ! ! ! ");        
		System.out.println("! ! !! ! ! getUpdatePoints ! ! ! ! !! ! ! ! " + currencyName + " " + pointTotal);
		System.out.println("! ! !! ! !! ! ! ! !! ! ! ! ");
	}

	@Override
	public void getUpdatePointsFailed(String error) 
	{
		System.out.println("! ! !! ! !! ! ! ! !! ! ! ! ");        
		System.out.println("! ! !! ! ! getUpdatePointsFailed ERROR ! ! ! ! !! ! ! ! " + error);
		System.out.println("! ! !! ! !! ! ! ! !! ! ! ! ");
	} 	
}
