/*
 * Completion callback that only forwards a finished achievement load to the device, with no
 * merging or saving; a failed load is silently ignored.
 */
package com.lorsarel.gtanx.device.social.scoreloop;

import com.lorsarel.gtanx.common.interfaces.callbacks.IAchievementOperationCallback;
import com.lorsarel.gtanx.device.social.ScoreLoopDevice;

public class AchievementsLoadAchievementsOnly implements IAchievementOperationCallback
{
	private ScoreLoopDevice callback;
	
	public AchievementsLoadAchievementsOnly(ScoreLoopDevice callback)
	{
		this.callback = callback;
	}
	
	@Override
	public void onOperationFinished() 
	{
		callback.onAchievementsLoaded();
	}

	@Override
	public void onOperationFailed() 
	{
	}
}
