/*
 * Holds the best star count for each level of one planet and merges stored records into it. merge
 * and doneLevel only ever raise a level's count, and they report the change to the planet's
 * information and to the achievement or storage code.
 */
package com.lorsarel.gtanx.common.data;

import com.lorsarel.gtanx.common.data.achievements.AchievementDataHolder;

public class PlanetData {
	public byte LevelsDone[];
	
	public PlanetData(  int size) {
		LevelsDone = new byte[size];
	}
	
	public static final int TUTORIAL_PLANET = 0;
	public static final int TUTORIAL_LEVEL = 0;
	
	/**
	 * recordsCache holds (level, stars) pairs that must be in ascending level order. A pair below
	 * i is skipped, and a pair above i ends the scan for i. With LevelsDone {1,0,2}, cache
	 * {0,3,2,1} and planetId 1, level 0 gains 2 and level 2 keeps 2, so the method returns 2.
	 */
	public final int merge(int planetId,PlanetInformation pi,byte[] recordsCache) {
		int stars = 0; 
	
		int cidx = 0, cl = 0, cs = 0, ls = 0;
		
		int cacheSize = recordsCache.length;
		byte[] lDone = LevelsDone;
		
		int ds = 0;
		boolean mergeDone = false;
		
		// the tutorial level of the tutorial planet gives no stars
		boolean denyZeroLevel = planetId <= 0;
			
		for (int i = 0; i < pi.LevelsCount; ++i) {
			cl = i;
			while (cidx < cacheSize) {				
				cl = recordsCache[cidx];
				if (cl > i) {
					cl = i;
					break;
				}
				if (cl == i) {
					cs = recordsCache[cidx+1];
										
					ls = lDone[i];
					
					ds = cs - ls;
					
					if (ds > 0) {
						lDone[i] = (byte)cs;
						if (denyZeroLevel == false || i > 0) {
							stars += ds;
						}
						if (mergeDone == false) mergeDone = true;
					}
					
					cidx+=2;
					break;
				}
				cidx+=2;
			}
		}
		
		
		if (mergeDone) {
			pi.findFirstAvailable(lDone);
			AchievementDataHolder.Instance.mergeStars(stars);
		}
		
		return stars;
	}

	public final void doneLevel(int levelPos,int starsCount) {
		if (LevelsDone[levelPos] < starsCount) {
			LevelsDone[levelPos] = (byte) starsCount;
			ResourceStorageController.onDoneLevel();
		}
		
		PlayerResources.Instance.getActivePlanetInfo().doneLevel(levelPos);
	}
	
	/**
	 * Returns {earned, 5 per level}, skipping the tutorial level on the tutorial planet.
	 */
	public final int[] getStarsCount(int planetId) {
		final int s[] = new int[2];
		
		int ld = 0, ls = 0;
		final int llen = LevelsDone.length;
		
		for (int i = 0; i < llen; ++i) {
			if (planetId == TUTORIAL_PLANET) {
				if (i == TUTORIAL_LEVEL) continue;
			}
			ld = LevelsDone[i];
			ls+= ld;
			s[1] += 5;
		}

		s[0] = ls;
		
		return s;
	}
}
