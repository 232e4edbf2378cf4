/*
 * Runnable posted by close that, on the handler's thread, detaches the banner and invalidates the
 * holder.
 */
package com.lorsarel.gtanx.device.social.tapjoy;

public class TapJoyAdHide implements Runnable
{
	private AdvertHolderTapJoy advert;

	public TapJoyAdHide(AdvertHolderTapJoy advert)
	{
		this.advert = advert;
	}
	
	@Override
	public void run() 
	{
		advert.removeView();
	}
}
