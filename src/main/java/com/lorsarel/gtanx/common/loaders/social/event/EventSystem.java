/*
 * Turns gameplay results into named events and hands them to EventManager, all marked
 * serializable. Level event names include the 1-based planet number and the level index, so each
 * level gets its own event name.
 */
package com.lorsarel.gtanx.common.loaders.social.event;

import com.lorsarel.gtanx.common.data.PlayerResources;

import java.util.ArrayList;

public final class EventSystem
{
	private static final String STARS_LEVEL = "Stars Level"; 
	private static final String SPENT_WEAPONS = "Spent Weapons"; 
	private static final String BOUGHT_CRYSTALS = "Bought Crystals"; 

	////////////////////EVENTS////////////////////////////////	
	public static void spentWeapons(int levelIndex, int[] spentAmmunitionCount)
	{
		int length = spentAmmunitionCount.length;
		ArrayList<Object> params = new ArrayList<Object>(length);
		// Only weapons with a nonzero count become params, keyed by their 1-based position. Counts
		// {0,4,2} give w2=4 and w3=2, and all zeros send no event.
		for (int i = 0; i < length; ++i)
		{
			int count = spentAmmunitionCount[i]; 
			if (count > 0)
			{
				int weapon = i + 1;
				params.add("w" + weapon);
				params.add(count);
			}
		}
		int paramsLength = params.size();
		if (paramsLength > 0)
		{
			Object[] paramsArr = new Object[paramsLength];
			paramsArr = params.toArray(paramsArr);
			
			int planetNumber = PlayerResources.Instance.ActivePlanet + 1;
			String eventName = SPENT_WEAPONS + " " + planetNumber + " " + levelIndex; 
			// An add-type event, so queued events with the same name are merged when the container
			// is serialized.
			EventManager.mutableEvent(eventName, true, paramsArr);
		}
	}

	public static void boughtCrystals(int count)
	{
		EventManager.mutableEvent(BOUGHT_CRYSTALS, true, "money", count);
	}

	public static void levelStars(int levelIndex, int stars)
	{
		int planetNumber = PlayerResources.Instance.ActivePlanet + 1;
		String eventName = STARS_LEVEL + " " + planetNumber + " " + levelIndex; 
		// A max-type event, sent once per call with the star count as its only param.
		EventManager.maxEvent(eventName, true, "stars", stars);
	}
}
