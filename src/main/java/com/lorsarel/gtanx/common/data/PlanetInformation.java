/*
 * Tracks a planet's level count, the first level not yet done and its stories; level ids and level
 * positions are the same number.
 */
package com.lorsarel.gtanx.common.data;

import com.lorsarel.gtanx.common.objects.Story;

public class PlanetInformation {
	
	public static final int SLOT_ROWS = 2;
	
	public int NameId;

	public int LevelsCount;
	public int LevelAvailable;
	
	private Story[] stories;
	
	public PlanetInformation(int nameId, int levels) {
		NameId = nameId;
		LevelsCount = levels;
	}

	/**
	 * Sets LevelAvailable to the first level with a zero result; if no level is zero, it keeps its
	 * old value.
	 */
	public final void findFirstAvailable(byte[] levelsResults) {
		for (int i = 0; i < LevelsCount; ++i) {
			if (levelsResults[i] == 0) {
				LevelAvailable = i;
				break;
			}
		}
	}

	public final void doneLevel(int levelPos) {
		if (LevelAvailable == levelPos) ++LevelAvailable; 
	}
	
	public final int getLevelPos(int levelId) {
		return levelId;
	}
	
	public final int getLevelId(int levelPos) {
		return levelPos;
	}

	public final void setStories(Story[] stories) {
		this.stories = stories;
	}
	
	/**
	 * Throws NullPointerException if setStories was never called.
	 */
	public final Story getStory(int levelId, boolean start) {

		Story[] tempStories = stories;
		for (Story story : tempStories) {
			if (story.Level == levelId && story.Start == start) {
				return story;
			}
		}
		
		return null;
	}
}
