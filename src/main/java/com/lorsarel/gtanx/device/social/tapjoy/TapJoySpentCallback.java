/*
 * Listener for a TapJoy spend request that keeps the amount asked to be spent and reports it to
 * the holder once TapJoy confirms the spend.
 */
package com.lorsarel.gtanx.device.social.tapjoy;

import com.lorsarel.gtanx.device.social.TapJoyHolderDevice;
import com.tapjoy.TapjoySpendPointsNotifier;

public class TapJoySpentCallback implements TapjoySpendPointsNotifier
{
	private TapJoyHolderDevice holder;
	private int amount;

	public TapJoySpentCallback(int amount, TapJoyHolderDevice holder)
	{
		this.amount = amount;
		this.holder = holder;
	}

	@Override
	public void getSpendPointsResponse(String currencyName, int pointTotal) 
	{
		System.out.println("! ! !! ! !! ! ! ! !! ! ! ! ");        
		System.out.println("! ! !! ! ! getSpendPointsResponse ! ! ! ! !! ! ! ! " + currencyName + " " + pointTotal);
		System.out.println("! ! !! ! !! ! ! ! !! ! ! ! ");
		
		holder.onSpent(amount);
		
		// A positive remaining balance is also passed on as points gained; a zero balance reports
		// only the spend. Example: spending 10 with 25 left calls onSpent(10), then onGot(25).
		if(pointTotal > 0)
		{
			holder.onGot(pointTotal);
		}
	}

	@Override
	public void getSpendPointsResponseFailed(String error) 
	{
		System.out.println("! ! !! ! !! ! ! ! !! ! ! ! ");        
		System.out.println("! ! !! ! ! TapJoySpentCallback.getSpendPointsResponseFailed ERROR ! ! ! ! !! ! ! ! " + error);
		System.out.println("! ! !! ! !! ! ! ! !! ! ! ! ");
	} 	
}
