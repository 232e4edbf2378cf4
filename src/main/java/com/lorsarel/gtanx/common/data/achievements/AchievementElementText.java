/*
 * Holds one achievement's Id bit, its progress Count, its MaxCount threshold and its IsAchieved
 * flag, and looks up clause text by id in TextData.
 */
package com.lorsarel.gtanx.common.data.achievements;

import com.lorsarel.text.TextData;

public class AchievementElementText
{
	public int Id;
	public int Count;
	public int MaxCount;
	public boolean IsAchieved;
	
	public AchievementElementText(int id, int maxCount)
	{
		Id = id;
		MaxCount = maxCount;
	}
	
	/**
	 * Returns true only on the call that first reaches MaxCount, and Count keeps growing after
	 * that. Example: MaxCount 7 and Count 6, adding 1 gives 7 and true; later calls give false.
	 */
	public final boolean achieveCounter(int count)
	{
		boolean result = true;
		
		Count += count;
		
		if(!IsAchieved && Count >= MaxCount)
		{
			IsAchieved = true;
		}
		else
		{
			result = false;
		}
		
		return result;
	}
	
	public final void addCounter(int count)
	{
		Count += count;
		
		if(!IsAchieved && Count >= MaxCount)
		{
			IsAchieved = true;
		}
	}
	
	/**
	 * Marks the element achieved without changing Count; returns true only if it was not achieved
	 * before.
	 */
	public final boolean achieve()
	{
		boolean wasAchieved = IsAchieved;
		
		IsAchieved = true;
		
		return !wasAchieved;
	}
	
	/**
	 * Takes TextData.TextData from Offsets[id] up to Offsets[id + 1], so id must be below the last
	 * index of Offsets.
	 */
	public String getClauseText(int id)
	{
		int start = TextData.Offsets[id];
		int end = TextData.Offsets[id + 1];
		
		String result = new String(TextData.TextData,
				start,
				end - start);
		
		return result;
	}
}
