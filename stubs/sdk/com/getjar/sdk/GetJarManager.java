package com.getjar.sdk;

import android.content.Context;
import android.os.ResultReceiver;

/**
 * Stand-in for the GetJar rewards SDK's manager (no registry serves the SDK).
 * The project's com.lorsarel.gtanx.device.social.getjar.RewardsReceiver is expected to extend
 * android.os.ResultReceiver, the type of createContext's third parameter. Nothing is ever
 * shown or paid, so the receiver is never sent a result.
 */
public final class GetJarManager {
	private GetJarManager() {
	}

	public static GetJarContext createContext(String appToken, Context context, ResultReceiver receiver)
			throws InterruptedException {
		return new GetJarContext();
	}
}
