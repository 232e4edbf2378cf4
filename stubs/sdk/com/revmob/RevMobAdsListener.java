package com.revmob;

/**
 * Stand-in for the RevMob SDK's ad listener (no registry serves the SDK).
 * Implemented by the project's com.lorsarel.gtanx.device.social.revmob.RevMobListener. The
 * stand-in never has an ad, so it only ever calls onRevMobAdNotReceived.
 */
public interface RevMobAdsListener {
	public void onRevMobAdDisplayed();

	public void onRevMobAdReceived();

	public void onRevMobAdNotReceived(String message);

	public void onRevMobAdDismiss();

	public void onRevMobAdClicked();
}
