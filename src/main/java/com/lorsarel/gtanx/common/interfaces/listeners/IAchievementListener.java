/*
 * Receives events from AchievementDataHolder: a single Id to synchronize, an unlock given as array
 * position and Id, and progress given as current and maximum count.
 */
package com.lorsarel.gtanx.common.interfaces.listeners;

public interface IAchievementListener
{
	public void synchronize(int achievements);
	public void onGotAchievement(int position, int achievements);
	public void setAchievementValue(int achievement, int curValue, int maxValue);
}
