/*
 * Acts both as the completion callback of an achievement load and as a task handed to SyncManager.
 * When the load finishes, it queues itself and then notifies the device. When run, it reads the
 * unlocked achievements as a bit mask and merges it into the local holder. It saves only if
 * something changed, then reports retrieval to the storage controller.
 */
package com.lorsarel.gtanx.device.social.scoreloop;

import additional.common.netbridge.SyncManager;
import additional.common.netbridge.delegates.ITask;

import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.data.achievements.AchievementDataHolder;
import com.lorsarel.gtanx.common.interfaces.callbacks.IAchievementOperationCallback;
import com.lorsarel.gtanx.device.social.ScoreLoopDevice;

public class AchievementsGetCallback implements IAchievementOperationCallback, ITask
{
	private ScoreLoopDevice callback;
	private SceneManager sceneManager;
	
	public AchievementsGetCallback(ScoreLoopDevice callback, SceneManager sceneManager)
	{
		this.callback = callback;
		this.sceneManager = sceneManager;
	}
	
	@Override
	public void onOperationFinished() 
	{
		// Queues this object so that SyncManager executes run. The device is notified right after
		// queuing.
		SyncManager.addTask(this);
		callback.onAchievementsLoaded();
	}

	/**
	 * On failure nothing is queued and the device is not notified.
	 */
	@Override
	public void onOperationFailed() 
	{
	}

	@Override
	public void run() 
	{
		// Bit mask built from the hex suffixes of unlocked award identifiers; it is 0 if
		// achievements are not loaded.
		int achievements = ScoreLoopTasks.getAchievements();

		boolean hasDifference = AchievementDataHolder.Instance.mergeAchievements(achievements);		

		if(hasDifference)
		{
			sceneManager.saveAchievements();
		}

		ResourceStorageController.Instance.retrievedAchievements();	
	}
	
	@Override
	public void onFinished() {
	}
	
	
}
