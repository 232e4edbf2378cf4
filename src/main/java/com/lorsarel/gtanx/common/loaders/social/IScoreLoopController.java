/*
 * Contract for an achievement service. It is set up with the scene manager, loads achievements
 * before hasLoadedAchievements can report them, and takes unlocks and progress values by
 * achievement index.
 */
package com.lorsarel.gtanx.common.loaders.social;

import com.lorsarel.gtanx.common.controls.scenes.SceneManager;

public interface IScoreLoopController
{
	public void initialize( SceneManager tScene );
	
	public void loadAchievements();
	public void showAchievements();
	
	public void unlockAchievement( int idx, int clearCount );
	/**
	 * Declared to throw a checked Exception, so every caller must handle or declare it.
	 */
	public void setAchievementValue( int idx, int value, int targetValue) throws Exception ;
	
	public void synchronize(int index);
	
	public void recycle();

     // ------------------------------------------------
	
	 public boolean hasLoadedAchievements();

     // -------------------------------------------------

     public void onResume();

}
