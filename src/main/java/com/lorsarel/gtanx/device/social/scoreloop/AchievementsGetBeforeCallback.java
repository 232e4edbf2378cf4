/*
 * Extends the achievement-merge task so that, after the base run has merged and saved the remote
 * achievements, it also tries to award one more achievement using the stored toast and callback.
 */
package com.lorsarel.gtanx.device.social.scoreloop;

import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.interfaces.callbacks.IAchievementOperationCallback;
import com.lorsarel.gtanx.device.social.ScoreLoopDevice;

public class AchievementsGetBeforeCallback extends AchievementsGetCallback 
{
	private int achievementId;
	private CustomToastHolder toast;
	private IAchievementOperationCallback callback;
	
	public AchievementsGetBeforeCallback(ScoreLoopDevice mainListener, 
			int achievementId, CustomToastHolder toast, IAchievementOperationCallback callback, SceneManager sceneManager)
	{
		super(mainListener, sceneManager);

		this.achievementId = achievementId;
		this.toast = toast;
		this.callback = callback;
	}
	
	@Override
	public void run() 
	{
		// Merging first lets the award check below see achievements already unlocked remotely. The
		// award call acts only if the manager reports that achievements are loaded.
		super.run();

		ScoreLoopTasks.achieveAward(achievementId, toast, callback);
	}	
}
