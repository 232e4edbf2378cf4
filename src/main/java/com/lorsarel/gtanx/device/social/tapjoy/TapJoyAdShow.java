/*
 * Runnable posted from setView that attaches the banner on the handler's thread, subject to the
 * holder's checks.
 */
package com.lorsarel.gtanx.device.social.tapjoy;

public class TapJoyAdShow implements Runnable
{
	private AdvertHolderTapJoy advert;

	public TapJoyAdShow(AdvertHolderTapJoy advert)
	{
		this.advert = advert;
	}
	
	@Override
	public void run() 
	{
		advert.show();
	}
}
