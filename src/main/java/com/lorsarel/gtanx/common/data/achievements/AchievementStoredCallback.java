/*
 * Completion callback bound to one achievement Id and one SceneManager: success passes that Id to
 * onAchievementConfirmed, and failure calls onAchievementFailed without it.
 */
package com.lorsarel.gtanx.common.data.achievements;

import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.interfaces.callbacks.IAchievementOperationCallback;

public class AchievementStoredCallback implements IAchievementOperationCallback
{
	protected int achievementId;
	protected SceneManager sceneManager;

	public AchievementStoredCallback(int achievementId,
			SceneManager sceneManager)
	{
		this.achievementId = achievementId;
		this.sceneManager = sceneManager;
	}

	@Override
	public void onOperationFinished()
	{
		sceneManager.onAchievementConfirmed(achievementId);
	}

	@Override
	public void onOperationFailed()
	{
		sceneManager.onAchievementFailed();
	}
}
