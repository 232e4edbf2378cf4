package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's featured-app callback (no registry serves the SDK).
 * Implemented by the project's com.lorsarel.gtanx.device.social.tapjoy.TapJoyGetFeaturedAppCallback.
 */
public interface TapjoyFeaturedAppNotifier {
	public void getFeaturedAppResponse(TapjoyFeaturedAppObject featuredAppObject);

	public void getFeaturedAppResponseFailed(String error);
}
