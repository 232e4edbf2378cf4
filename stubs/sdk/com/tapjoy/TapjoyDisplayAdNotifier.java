package com.tapjoy;

import android.view.View;

/**
 * Stand-in for the Tapjoy SDK's banner callback (no registry serves the SDK).
 * Implemented by the project's com.lorsarel.gtanx.device.social.tapjoy.TapJoyGetAdCallback.
 */
public interface TapjoyDisplayAdNotifier {
	public void getDisplayAdResponse(View view);

	public void getDisplayAdResponseFailed(String error);
}
