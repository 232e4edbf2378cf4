/*
 * Runnable posted by setVisible that carries the new anchor and View visibility constant and
 * applies both on the handler's thread through setViewVisibility.
 */
package com.lorsarel.gtanx.device.social.tapjoy;

public class TapJoyChangeVisibility implements Runnable
{
	private AdvertHolderTapJoy advert;
	private int visibility;
	private int anchor;
	
	public TapJoyChangeVisibility(AdvertHolderTapJoy advert, int anchor, int visibility)
	{
		this.advert = advert;
		this.anchor = anchor;
		this.visibility = visibility;
	}
	
	@Override
	public void run() 
	{
		advert.setViewVisibility(anchor, visibility);
	}
}
