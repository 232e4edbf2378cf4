/*
 * Wraps the Scoreloop manager for achievements. It can award one achievement by numeric id, load
 * the achievement list with a completion callback, and fold the unlocked achievements into one int
 * bit mask. A numeric id maps to a Scoreloop identifier as a fixed prefix plus the id in hex, and
 * getAchievements reverses that mapping. The overloads taking a Handler post the work to the
 * handler's thread instead of running it in place.
 */
package com.lorsarel.gtanx.device.social.scoreloop;

import android.os.Handler;

import com.lorsarel.gtanx.common.interfaces.callbacks.IAchievementOperationCallback;
import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.ui.ScoreloopManager;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import java.util.List;

public final class ScoreLoopTasks 
{
	/**
	 * Prefix of every achievement identifier; getAchievementId appends the hex id.
	 */
	private static final String GAME_NAME = "ironcrusade.achievement.";

	/**
	 * Posts the award to the handler. Unlike the overload without a handler, it does not check
	 * whether achievements are loaded before achieveAward_internal runs.
	 */
	public static void achieveAward(Handler handler,
			int achId, CustomToastHolder toast, IAchievementOperationCallback callback)
	{
		class ScoreLoopTask implements Runnable
		{
			private int achId;
			private CustomToastHolder toast;
			private IAchievementOperationCallback callback;

			ScoreLoopTask(int achId, CustomToastHolder toast, IAchievementOperationCallback callback)
			{
				this.achId = achId;
				this.toast = toast;
				this.callback = callback;
			}

			@Override
			public void run() 
			{
				ScoreLoopTasks.achieveAward_internal(achId, toast, callback);
			}			
		}
		
		handler.post(new ScoreLoopTask(achId, toast, callback));
	}
	
	/**
	 * Awards only an achievement not yet achieved, then reports success and shows the toast if one
	 * was given. An already achieved one produces no callback at all. Any exception, including the
	 * one from an unknown id returning null, is printed and reported as failure.
	 */
	private static void achieveAward_internal(int achId, CustomToastHolder toast, IAchievementOperationCallback callback)
	{
		try
		{		
	    	String achievementId = getAchievementId(achId);		
			Achievement achievement = ScoreloopManagerSingleton.get().getAchievement(achievementId);

			if(!achievement.isAchieved())
			{

				ScoreloopManagerSingleton.get().achieveAward(achievementId, false, true);
			
				callback.onOperationFinished();
	
				if(toast != null)
				{
					toast.showToast();
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			
			callback.onOperationFailed();
		}
	}	
		
    public static String getAchievementId(int id)
    {
    	// Example: id 16 gives the prefix followed by "10", which getAchievements parses back to
    	// 16 and ORs into its mask.
    	return GAME_NAME + Integer.toHexString(id);
    }	
			
	/**
	 * Runs the award in place and only when the manager has achievements loaded; otherwise nothing
	 * happens and no callback fires.
	 */
	public static void achieveAward(
			int achId, CustomToastHolder toast, IAchievementOperationCallback callback)
	{		
		if (ScoreloopManagerSingleton.get().hasLoadedAchievements()) 
		{
			achieveAward_internal(achId, toast, callback);
		}
	}

    /**
     * Posts a task that asks the manager to load achievements, passing it a runnable that calls
     * onOperationFinished. Any throwable while starting the load is only printed, and no callback
     * is made.
     */
    public static void loadAchievements(Handler handler, final IAchievementOperationCallback callback)
    {
    	class ScoreLoopTask implements Runnable
		{
			private IAchievementOperationCallback callback;

			ScoreLoopTask(IAchievementOperationCallback callback)
			{
				this.callback = callback;
			}

			@Override
			public void run() 
			{
				try
				{
					Runnable task = createHasAchievementTask_internal(callback);
					ScoreloopManagerSingleton.get().loadAchievements(task);
				}
				catch(Throwable t)
				{
					t.printStackTrace();
				}
			}			
		}
		
		handler.post(new ScoreLoopTask(callback));	    	
    }
    
    /**
     * Adapts the achievement callback to the Runnable that the manager's load call takes.
     */
    private static Runnable createHasAchievementTask_internal(final IAchievementOperationCallback callback)
    {
    	class ScoreLoopTask implements Runnable
		{
			private IAchievementOperationCallback callback;

			ScoreLoopTask(IAchievementOperationCallback callback)
			{
				this.callback = callback;
			}

			@Override
			public void run() 
			{
				callback.onOperationFinished();
		    }  
		}		

        return new ScoreLoopTask(callback);
    }
	
    /**
     * Example: unlocked identifiers ending in 1 and 4 give a mask of 5; the result is 0 when
     * nothing is loaded or unlocked.
     */
    public static int getAchievements()
    {   	
    	int achievementsValue = 0;
    	ScoreloopManager slm = ScoreloopManagerSingleton.get();
    	
    	if (slm.hasLoadedAchievements()) 
    	{
    	    List<Achievement> achievements = slm.getAchievements();

    	    for (Achievement a : achievements) 
    	    {	 
    	        if (a.isAchieved()) 
    	        {    	
    	        	String text = a.getAward().getIdentifier();
    	        	
    	        	// the identifier ends with the achievement bit as hex
    	        	int pos = text.lastIndexOf('.') + 1;
    	        	// A suffix that is not valid hex throws NumberFormatException out of this
    	        	// method.
    	        	int aInt = Integer.parseInt(text.substring(pos), 16);
    	        	achievementsValue |= aInt;
    	        }	        
	        }	
	    } 
    	
	    return achievementsValue;
	  }
}
